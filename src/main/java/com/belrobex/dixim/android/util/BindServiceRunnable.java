/*
 * Calls bindServiceAndInitComponents on the target, but only while the host Activity is non-null
 * and not finishing, as checked in ActivityRunnable.run.
 */
package com.belrobex.dixim.android.util;

import android.app.Activity;

class BindServiceRunnable extends ActivityRunnable {
	final WithBindServiceActivity activity;
	
    BindServiceRunnable(WithBindServiceActivity activity,Activity hostActivity) {
    	super(hostActivity);
        this.activity = activity;
    }
	@Override
	protected void runOnActivity() {
        activity.bindServiceAndInitComponents();
	}
}
