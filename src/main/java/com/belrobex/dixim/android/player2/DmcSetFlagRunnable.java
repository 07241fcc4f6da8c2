package com.belrobex.dixim.android.player2;

/**
 * Sets the local playback flag to the activity.
 */
class DmcSetFlagRunnable implements Runnable {

	/**
	 * Initialize with the activity and flag.
	 * 
	 * @param activity
	 * @param localPlaybackEnabled
	 */
	DmcSetFlagRunnable(DmcControllerActivity activity,
			boolean localPlaybackEnabled) {
		this.activity = activity;
		this.localPlaybackEnabled = localPlaybackEnabled;
	}


	private final DmcControllerActivity activity;
	private final boolean localPlaybackEnabled;

	@Override
	public void run() {
		// The flag is fixed at construction, and posting carries that value to setLocalPlayback on
		// the handler's thread.
		this.activity.setLocalPlayback(this.localPlaybackEnabled);
	}
	
}
