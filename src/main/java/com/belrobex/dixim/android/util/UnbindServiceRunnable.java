/*
 * Calls onBindingsRestored on the target, the same call ServiceRestartRunnable makes, but only
 * while the host Activity is non-null and not finishing.
 */
package com.belrobex.dixim.android.util;

import android.app.Activity;

class UnbindServiceRunnable extends ActivityRunnable {
	final WithBindServiceActivity activity;
	
	UnbindServiceRunnable(WithBindServiceActivity activity,Activity hostActivity) {
		super(hostActivity);
		this.activity = activity;
	}
	@Override
	protected void runOnActivity() {
		activity.onBindingsRestored();
	}
}
