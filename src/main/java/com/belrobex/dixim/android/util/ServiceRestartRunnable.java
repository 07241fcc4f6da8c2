/*
 * Calls onBindingsRestored on the target, but only while the host Activity is non-null and not
 * finishing, as checked in ActivityRunnable.run.
 */
package com.belrobex.dixim.android.util;

import android.app.Activity;

class ServiceRestartRunnable extends ActivityRunnable {
	final WithBindServiceActivity activity;
	
	ServiceRestartRunnable(WithBindServiceActivity activity,Activity hostActivity) {
		super(hostActivity);
		this.activity = activity;
	}
	@Override
	protected void runOnActivity() {
		activity.onBindingsRestored();
	}
}
