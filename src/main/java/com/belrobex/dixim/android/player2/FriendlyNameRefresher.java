/*
 * For any container id other than "0", clears the title and posts the delayed browse. For "0", it
 * fetches the server's friendly name, uses it as the title and has the activity check its
 * bindings.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

class FriendlyNameRefresher implements Runnable
{
	FriendlyNameRefresher(MyCloudAccessBrowseDmsActivity activity)
	{
		this.activity = activity;
	}

	final MyCloudAccessBrowseDmsActivity activity;
	
	@Override
	public void run()
	{
		if (!activity.containerId.equals("0"))
		{
			activity.containerTitle = "";
			activity.handler.post(activity.delayedBrowseRunnable);
		}
		else
		{
			activity.deviceName = DmpHelper.getFriendlyName(activity.dmsUdn);
			activity.containerTitle = activity.deviceName;
			activity.checkAllBound();
		}
	}
}
