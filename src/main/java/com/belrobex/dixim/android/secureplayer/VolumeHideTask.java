/*
 * Closes the volume panel. It clears the shown flag and restores the volume icon, then swaps the
 * volume panel for the progress panel and updates the volume state.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;
import android.view.View;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.ActivityRunnable;

class VolumeHideTask extends ActivityRunnable
{
	private final VolumeHideTimerTask timerTask;

	VolumeHideTask(final VolumeHideTimerTask timerTask, final Activity activityToRunOn)
	{
		super(activityToRunOn);
		this.timerTask = timerTask;
	}

	@Override
	public void runOnActivity()
	{
		timerTask.activity.volumePanelShown = false;
		timerTask.activity.volumeButton.setBackgroundResource(R.drawable.volume);

		// Focus moves to the volume button when it sits on the volume bar, so focus does not stay
		// on a view that is about to be hidden.
		if ((timerTask.activity.getCurrentFocus() != null)
				&& (timerTask.activity.getCurrentFocus().getId() == R.id.VolBar))
		{
			timerTask.activity.volumeButton.requestFocus();
		}

		timerTask.activity.setVolumePanelVisibility(View.GONE);
		timerTask.activity.setProgressPanelVisibility(View.VISIBLE);

		VideoPlayerActivity.updateVolumeState(timerTask.activity, false);
	}
}
