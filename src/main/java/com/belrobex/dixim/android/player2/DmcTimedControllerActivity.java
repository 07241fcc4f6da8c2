/*
 * Keeps a controller screen's mute button and seek bar in step with the renderer, polling on a
 * 2-second timer. The timer starts only while invalidActionEnabled or retryAllowed is set, and
 * setPosition forwards positions only while it runs. setupLayout does nothing here.
 */
package com.belrobex.dixim.android.player2;

import android.widget.Button;
import android.widget.SeekBar;

import java.util.Timer;

public class DmcTimedControllerActivity extends DmcControllerActivity {
	private Timer refreshTimer = null;

	protected Button muteButton;
	protected Button volumeButton;
	protected SeekBar seekBar;

	@Override
	protected void setupLayout() {
	}

	protected void startRefreshTimer() {
		stopRefreshTimer();
		// No timer starts unless one of the two flags is set, though any earlier timer is still
		// cancelled.
		if (invalidActionEnabled || retryAllowed) {
			refreshTimer = new Timer(false);
			refreshTimer.schedule(new VideoPollTimerTask(this), 2000, 2000);
		}
	}

	protected void stopRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	protected void updateSeekBar() {
		seekBar.setProgress(getCurrentPosition());
	}

	protected void updateMuteButton(boolean localPlayback) {
		// While the flag is off the button is disabled and localPlayback is not stored.
		if (!invalidActionEnabled) {
			muteButton.setBackgroundResource(R.drawable.mute_off_stateful);
			muteButton.setEnabled(false);
		} else {
			muteButton.setEnabled(true);
			if (localPlayback)
				muteButton.setBackgroundResource(R.drawable.mute_on_stateful);
			else
				muteButton.setBackgroundResource(R.drawable.mute_stateful);
			this.localPlayback = localPlayback;
		}
	}

	@Override
	public void setPosition(int position) {
		// Positions arriving with no timer are dropped; with volumeButton set, the first accepted
		// one sets retryAllowed and calls onReady just that once.
		if (refreshTimer != null) {
			super.setPosition(position);
			if (volumeButton != null) {
				if (!retryAllowed) {
					retryAllowed = true;
					onReady();
				}
				updateSeekBar();
			}
		}
	}

	@Override
	public void setLocalPlayback(boolean localPlayback) {
		super.setLocalPlayback(localPlayback);
		// Without muteButton only the superclass update and the reset of updating take place.
		if (muteButton != null) {
			if (!invalidActionEnabled)
				invalidActionEnabled = true;
			updateMuteButton(this.localPlayback);
			if (refreshTimer != null)
				updateSeekBar();
		}
		updating = false;
	}
}
