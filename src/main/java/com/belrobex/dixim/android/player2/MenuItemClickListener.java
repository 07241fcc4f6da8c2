/*
 * Forwards a tap in an overlay menu list to the host activity; the adapter item at the tapped
 * position is cast to MenuItem, so the adapter must hold only MenuItem objects.
 */
package com.belrobex.dixim.android.player2;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final ActionBarHostActivity activity;

	MenuItemClickListener(ActionBarHostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MenuItem item = (MenuItem) parent.getItemAtPosition(position);
		activity.handleOverlayMenuClick(item);
	}
}
