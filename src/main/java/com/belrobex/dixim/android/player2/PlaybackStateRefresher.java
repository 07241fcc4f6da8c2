/*
 * Brings the controls in line with playState. On STOPPED it rewinds when the duration is known,
 * re-enables the controls if the control point is idle, and resumes or restores playback. On
 * PLAYING or PAUSED_PLAYBACK it enables the controls. The seek bar and the play/pause button are
 * refreshed last.
 */
package com.belrobex.dixim.android.player2;

class PlaybackStateRefresher implements Runnable {
	final DmcVideoControllerActivity activity;

	PlaybackStateRefresher(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// playState must be non-null here, because equals is called on it.
		if (activity.playState.equals("STOPPED")) {
			if (!activity.durationUnknown) {
				activity.position = 0;
				activity.updateSeekBar2();
			}
			
			if (!activity.controlPoint.isBusy()) {
				activity.setControlsEnabled(true);
			}
	
			if (activity.stateSynced) {
				activity.startDelayedResume(0);
			}
			
			if (activity.durationUnknown) {
				activity.restorePlaybackState();
			}
		}
		if (activity.playState.equals("PLAYING") || (activity.playState.equals("PAUSED_PLAYBACK"))) {
			activity.setControlsEnabled(true);
			// stateSynced becomes true for PLAYING and false for a pause.
			activity.stateSynced = activity.playState.equals("PLAYING");
			activity.playRequested = false;
		}
		
		if (!activity.controlPoint.isBusy()) {
			activity.updateSeekBar2();
		}
		activity.updatePlayPauseButton();
	}
}
