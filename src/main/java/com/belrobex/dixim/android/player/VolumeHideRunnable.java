/*
 * Leaves volume-key mode on the handler's thread: it clears the flag, restores the plain volume
 * icon and hides the volume bar.
 */
package com.belrobex.dixim.android.player;

/**
 *  Runner of VolumeHide task
 */
class VolumeHideRunnable implements Runnable {
	final VolumeHideTimerTask task;

	VolumeHideRunnable(VolumeHideTimerTask task){
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.volumeKeyMode = false;
		task.activity.volumeButton.setBackgroundResource(R.drawable.vol);
		task.activity.showVolumeBar(false);
	}
}
