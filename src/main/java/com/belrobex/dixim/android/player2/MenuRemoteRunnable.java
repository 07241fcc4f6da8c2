/*
 * Sets the drawer adapter's counter for the remote menu entry to the value captured at
 * construction.
 */
package com.belrobex.dixim.android.player2;

class MenuRemoteRunnable implements Runnable {
	final ActionBarHostActivity activity;
	final int value;
	
	MenuRemoteRunnable(ActionBarHostActivity activity, int value) {
		this.activity = activity;
		this.value = value;
	}
	
	@Override public void run() {
		activity.drawerAdapter.setCounter(R.id.menu_remote, value);
	}
}
