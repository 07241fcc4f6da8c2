/*
 * Captures an intent and a request code so the launch can happen later. run passes both values
 * unchanged to the activity's launchActivity.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;

class DelayedActionRunnable implements Runnable {
	final DmpModeDidlObjectListActivity activity;
	final Intent intent;
	final int requestCode;
	
	DelayedActionRunnable(DmpModeDidlObjectListActivity activity, Intent intent, int requestCode) {
		this.activity = activity;
		this.intent = intent;
		this.requestCode = requestCode;
	}
	
	@Override public void run() {
		activity.launchActivity(intent, requestCode);
	}
}
