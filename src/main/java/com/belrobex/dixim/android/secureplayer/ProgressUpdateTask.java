/*
 * Copies the player's position into the progress bar and position text. It is skipped while there
 * is no player or while seeking is true.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;
import com.belrobex.dixim.android.util.TimeFormatter;

class ProgressUpdateTask extends ActivityRunnable
{
	private final ProgressTimerTask timerTask;

	ProgressUpdateTask(final ProgressTimerTask timerTask, final Activity activityToRunOn)
	{
		super(activityToRunOn);
		this.timerTask = timerTask;
	}

	@Override
	public void runOnActivity()
	{
		if ((timerTask.activity.mediaPlayer != null) && !timerTask.activity.seeking)
		{
			final int currentPosition = timerTask.activity.getCurrentPosition();
			timerTask.activity.progressBar.setProgress(currentPosition);
			// The position is in milliseconds and is formatted as whole seconds, e.g. 125400
			// becomes 125.
			timerTask.activity.positionText.setText(TimeFormatter.formatDuration(currentPosition / 1000));
		}
	}
}
