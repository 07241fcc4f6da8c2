/*
 * Runs, through ActivityRunnable, a callback on the activity that tells the bound-service activity
 * its binding changed.
 */
package com.belrobex.dixim.android.util;

import android.app.Activity;

class ActivityStartTask extends ActivityRunnable {
	final WithBindServiceActivity bindActivity;
	
	ActivityStartTask(WithBindServiceActivity ba, Activity activity) {
		super(activity);
		bindActivity = ba;
	}

	@Override
	protected void runOnActivity() {
		bindActivity.onBindingChanged();
	}
}
