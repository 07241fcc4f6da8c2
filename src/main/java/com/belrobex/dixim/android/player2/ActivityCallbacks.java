/*
 * Hooks a component implements to attach to an Activity and follow its start and stop.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;

public interface ActivityCallbacks {
	public void onAttach(Activity activity);
	public void onStart();
	public void onStop();
}
