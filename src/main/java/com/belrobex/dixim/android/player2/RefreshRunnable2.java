package com.belrobex.dixim.android.player2;

class RefreshRunnable2 implements Runnable {
	final ListActivity activity;
	RefreshRunnable2(ListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// access$1900 runs only when access$1800 returns true for the activity.
		if (ListActivity.access$1800(activity)) {
			ListActivity.access$1900(activity);
		}
	}
}
