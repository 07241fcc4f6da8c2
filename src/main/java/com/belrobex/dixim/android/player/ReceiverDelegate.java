/*
 * Broadcast receiver owned by a monitor. It passes each received context and intent to the
 * monitor's handler, and drops them when no handler is set.
 */
package com.belrobex.dixim.android.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of PhoneStateMonitor class
 */
class ReceiverDelegate extends BroadcastReceiver {
	final PhoneStateMonitor monitor;
	
	ReceiverDelegate(PhoneStateMonitor monitor){
		this.monitor = monitor;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (monitor.handler != null) {
			monitor.handler.onIntent(context, intent);
		}
	}
}
