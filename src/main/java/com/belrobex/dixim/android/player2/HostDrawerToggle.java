package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class HostDrawerToggle extends ActionBarDrawerToggle { 
  final ActionBarHostActivity activity;

  /**
   * activity gets the callbacks. activity2, the layout and the three resource ids go to
   * ActionBarDrawerToggle.
   */
  HostDrawerToggle(ActionBarHostActivity activity,
                   Activity activity2,
                   DrawerLayout box,
                   int somethingAwful,
                   int deadbeef,
                   int hexadecimal) {
    super(activity2, box, somethingAwful, deadbeef, hexadecimal);
    this.activity = activity;
  }

  /** Called when a drawer has settled in a completely open state. */
  public void onDrawerOpened(View drawerView) {
    super.onDrawerOpened(drawerView);

    // Gives the opened drawer focus before its items refresh.
    drawerView.requestFocus();
    activity.refreshDrawerMenu();

    activity.invalidateOptionsMenu(); // changes options menu
  }

  /** Called when a drawer has settled in a completely closed state. */
  public void onDrawerClosed(View view) {
    super.onDrawerClosed(view);

    // Items refresh on both open and close, then the options menu is rebuilt.
    activity.refreshDrawerMenu();

    activity.invalidateOptionsMenu(); // resets options menu
  }
}
