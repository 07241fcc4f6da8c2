/*
 * Handles a device broadcast carrying a "udn" extra. Only when that UDN equals the activity's
 * server UDN does it cancel the pending device timeout, unregister the receiver, reload the
 * friendly name and unbind everything.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

class DeviceGoneReceiver extends BroadcastReceiver
{
	DeviceGoneReceiver(MyCloudAccessBrowseDmsActivity activity) { this.activity = activity; }

	final MyCloudAccessBrowseDmsActivity activity;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// dmsUdn is the receiver of equals, so a broadcast without the extra does not match.
		if (activity.dmsUdn.equals(intent.getStringExtra("udn"))) {
			activity.handler.removeCallbacks(activity.deviceTimeoutRunnable);
			activity.unregisterReceiver(activity.deviceReceiver);
			activity.deviceName = DmpHelper.getFriendlyName(activity.dmsUdn);
			activity.unbindAll();
		}
	}
}
