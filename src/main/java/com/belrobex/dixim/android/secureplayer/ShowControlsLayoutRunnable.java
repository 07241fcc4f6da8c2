/*
 * Runnable that makes the controls layout visible again, reaching the activity through the hide
 * runnable that posted it.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class ShowControlsLayoutRunnable implements Runnable {

	ShowControlsLayoutRunnable(HideControlsRunnable hideControlsRunnable) {
		parent = hideControlsRunnable;
	}
	
	final HideControlsRunnable parent;

	@Override
	public void run() {
		parent.listener.activity.controlsLayout.setVisibility(View.VISIBLE);
	}
}
