/*
 * Opens DetailInfoActivity for the activity's current DIDL item by building a DidlObjectInfoIntent
 * with ACTION_VIEW and starting it.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.view.View;

import com.belrobex.dixim.android.util.DidlObjectInfoIntent;

class VideoDetailClickListener implements View.OnClickListener {
  final DmcVideoControllerActivity activity;

  VideoDetailClickListener(DmcVideoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // Get the current item and launch the details display
    DidlObjectInfoIntent intent = new DidlObjectInfoIntent(Intent.ACTION_VIEW, activity.checkAllBound(), 1, "", activity.getDidlInfo());
    // Setting the class name with this app's package makes the intent explicit, so it goes to
    // DetailInfoActivity and is not resolved against other apps.
    intent.setClassName(activity.getPackageName(), DetailInfoActivity.class.getName());
    activity.startActivity(intent);
  }
}
