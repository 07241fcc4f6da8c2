/*
 * Main-thread step of the volume auto-hide: clears loaded, resets the volume button to its normal
 * drawable and hides the seek controls.
 */
package com.belrobex.dixim.android.player2;

import android.widget.Button;

class VolumeResetRunnable implements Runnable {
	final VolumeResetTask task;

	VolumeResetRunnable(VolumeResetTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.loaded = false;
		Button butt = (Button) task.activity.findViewById(R.id.buttonVolume);
		butt.setBackgroundResource(R.drawable.vol);
		task.activity.setSeekControlsVisible(false);
	}
}
