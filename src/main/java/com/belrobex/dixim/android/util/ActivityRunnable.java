package com.belrobex.dixim.android.util;

import android.app.Activity;

/**
 * Posted work that is skipped, not deferred, when the activity is null or finishing. Subclasses
 * put the body in runOnActivity.
 */
public abstract class ActivityRunnable implements Runnable {
	private Activity activity = null;
	
	public ActivityRunnable(Activity activity) {
		this.activity = activity;
	}
	
	protected abstract void runOnActivity();
	
	public final Activity getActivity() {
		return activity;
	}
	
	@Override
	public final void run() {
		if(activity != null && activity.isFinishing() == false) {
			/*	This condition prevents UI modifications that become unavailable
			 *  when the Activity was destroyed */
			runOnActivity();
		}
	}
}
