/*
 * Refreshes the music player's position display from the playback service while playback is
 * active.
 */
package com.belrobex.dixim.android.player;

import android.os.RemoteException;

import com.belrobex.dixim.android.util.TimeFormatter;

/**
 * Runner of ProgressUpdate task. 
 */
class ProgressUpdateRunnable implements Runnable { 
	final ProgressTimerTask task;

	ProgressUpdateRunnable(ProgressTimerTask task){
		this.task = task;
	}

	@Override
	public void run() {
		try {
			if (task.activity.isPlaybackActive()) {
				int currentPosition = task.activity.service.getCurrentPosition();
				// The seek bar moves only when the duration is known, but the time text is always
				// updated.
				if (task.activity.durationKnown) {
					task.activity.positionSeekBar.setProgress(currentPosition);
				}
				// Milliseconds are cut to whole seconds by integer division; for example, 65432
				// becomes 65.
				task.activity.currentPositionView.setText(TimeFormatter.formatDuration(
						(currentPosition / 1000)));
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
