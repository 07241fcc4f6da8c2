/*
 * Broadcast receiver tied to the progress list activity; it reloads the list when a broadcast
 * carries the activity's own receiver action and ignores any other action.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProgressActionReceiver extends BroadcastReceiver {

	final ProgressListActivity activity;

	ProgressActionReceiver(ProgressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(activity.getReceiverAction())) {
			activity.reload();
		}
	}
}
