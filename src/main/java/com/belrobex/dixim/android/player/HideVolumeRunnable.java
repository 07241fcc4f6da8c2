package com.belrobex.dixim.android.player;

class HideVolumeRunnable implements Runnable {
	final HideVolumeTimerTask ctx;

	HideVolumeRunnable(HideVolumeTimerTask parent) {
		ctx = parent;
	}
	
	/**
	 * Same unlock as the second tap in VideoVolumeToggleClickListener, triggered by the timer instead.
	 */
	public void run() {
		ctx.ctx.controlsLocked = false;
		ctx.ctx.volumeButton.setBackgroundResource(R.drawable.volume);
		ctx.ctx.updateControlsVisibility();
	}	
}
