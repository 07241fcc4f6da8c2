/*
 * Runnable that sets the controls layout GONE and then posts, on the activity's handler, a
 * follow-up that shows it again on a later message.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class HideControlsRunnable implements Runnable {

	HideControlsRunnable(SystemUiVisibilityListener listener) {
		this.listener = listener;
	}

	final SystemUiVisibilityListener listener;
	
	@Override
	public void run() {
		listener.activity.controlsLayout.setVisibility(View.GONE);
		listener.activity.getHandler().post(new ShowControlsLayoutRunnable(this));
	}
}
