/*
 * Calls onBindingChanged on the target, but only while the host Activity is non-null and not
 * finishing, as checked in ActivityRunnable.run.
 */
package com.belrobex.dixim.android.util;

import android.app.Activity;

class RefreshActivityRunnable extends ActivityRunnable {
	final WithBindServiceActivity activity;
	
    RefreshActivityRunnable(WithBindServiceActivity activity,Activity hostActivity) {
    	super(hostActivity);
    	this.activity = activity;
    }
	
	@Override
	public void runOnActivity() {
		activity.onBindingChanged();
	}
}
