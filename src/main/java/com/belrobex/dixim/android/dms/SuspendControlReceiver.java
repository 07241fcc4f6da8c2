/*
 * Logs every broadcast action it receives and, for ACTION_SUSPEND_CONTROL_CHANGED, sets the
 * preference to the inverse of DmsService's static suspend-control flag, so a checked box means
 * suspend control is disabled.
 */
package com.belrobex.dixim.android.dms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SuspendControlReceiver extends BroadcastReceiver {

	final SuspendControlPreference preference;

	SuspendControlReceiver(SuspendControlPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("SuspendControlPreference", "Action name: " + intent.getAction());
		if (intent.getAction().equals(DmsService.ACTION_SUSPEND_CONTROL_CHANGED)) {
			preference.setChecked(! DmsService.isSuspendControlEnabled());
		}
	}

}
