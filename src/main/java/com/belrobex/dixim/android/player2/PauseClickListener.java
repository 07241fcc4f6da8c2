package com.belrobex.dixim.android.player2;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
	final DmcVideoControllerActivity activity;

	PauseClickListener(DmcVideoControllerActivity activity) 
	{
		this.activity = activity;
	}
	public void onClick(View v) {
		if (activity.timerActive) {
			activity.cancelTimer();
		}
		if (activity.playState != null) {
			// Controls lock while the control point is busy or paused; then stateSynced is cleared
			// and the stop is sent.
			if (activity.controlPoint.isBusy() || activity.playState.equals("PAUSED_PLAYBACK"))
			{
				activity.setControlsEnabled(false);
			}
			activity.stateSynced = false;
			activity.controlPoint.stop();
		}
	}

}
