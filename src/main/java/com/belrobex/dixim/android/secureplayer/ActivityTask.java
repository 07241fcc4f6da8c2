/*
 * ActivityRunnable tied to a context activity; when its runOnActivity hook fires, it makes the
 * player activity run its pending action.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class ActivityTask extends ActivityRunnable {

	ActivityTask(VideoPlayerActivity activity, Activity contextActivity) {
		super(contextActivity);
		this.activity = activity;
	}

	final VideoPlayerActivity activity;

	@Override
	protected void runOnActivity() {
		activity.runPendingAction();
	}
}
