/*
 * Lets the user drag the music position bar. Touching stops the position timer, dragging records
 * the target and shows its time, and releasing seeks there and restarts position updates.
 */
package com.belrobex.dixim.android.player;

import android.os.RemoteException;
import android.widget.SeekBar;

import com.belrobex.dixim.android.util.TimeFormatter;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MusicPlayerActivity activity;
    /**
     * -1 means the user has not moved the bar since the touch started, so releasing does not seek.
     */
    private int seekTarget;

	SeekBarListener(MusicPlayerActivity activity) {
		this.activity = activity;
		this.seekTarget = -1;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (this.seekTarget >= 0)
			try {
				// A remote failure is ignored, and position updates restart anyway.
				activity.service.seek(this.seekTarget);
			} catch (RemoteException e) {
			}
		activity.startPositionUpdates();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		this.seekTarget = -1;
		activity.cancelPositionTimer();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			this.seekTarget = progress;
			// Progress is in milliseconds and the formatter takes whole seconds, so 125400 is
			// shown as 125 seconds.
			activity.currentPositionView.setText(TimeFormatter.formatDuration(progress / 1000));
		}
	}
}
