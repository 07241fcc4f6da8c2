/*
 * When run, unregisters the activity's device receiver, stores the DMS friendly name looked up by
 * UDN in deviceName, then calls unbindAll on the activity.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

class DmsNameUpdater implements Runnable
{
	final MyCloudAccessBrowseDmsActivity activity;
	
	DmsNameUpdater(MyCloudAccessBrowseDmsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.unregisterReceiver(activity.deviceReceiver);
		activity.deviceName = DmpHelper.getFriendlyName(activity.dmsUdn);
		activity.unbindAll();
	}
}
