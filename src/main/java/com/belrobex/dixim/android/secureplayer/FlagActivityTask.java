/*
 * ActivityRunnable that, when it runs on the context activity, applies the stored boolean flag to
 * the player activity through the static applyFlag helper.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class FlagActivityTask extends ActivityRunnable {

	final VideoPlayerActivity activity;
	final boolean flag;

	FlagActivityTask(VideoPlayerActivity activity, Activity contextActivity, boolean flag) {
		super(contextActivity);
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void runOnActivity() {
		VideoPlayerActivity.applyFlag(activity, flag);
	}
}
