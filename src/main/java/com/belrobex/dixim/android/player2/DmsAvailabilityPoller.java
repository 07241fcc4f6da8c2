/*
 * Browses the activity's container on its DMS and sends the response to the activity's browse
 * listener.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseRequest;

class DmsAvailabilityPoller implements Runnable
{
	final MyCloudAccessBrowseDmsActivity activity;
	private int retries;
	
	DmsAvailabilityPoller(MyCloudAccessBrowseDmsActivity activity)
	{
		this.activity = activity;
		// Three retries allow at most four browses that return zero before checkAllBound is
		// called.
		this.retries = 3;
	}
	
	@Override
	public void run()
	{
		BrowseRequest request = new BrowseRequest(activity.dmsUdn, activity.containerId, "*");
		int result = DmpHelper.browse(request, activity.browseListener, CustomizeFactory.buildOptionalList(activity.dmsUdn));
		// When browse returns zero, this reposts itself after 2 seconds until the retries run out,
		// then calls checkAllBound; any other result ends polling here.
		if(result == 0)
		{
			if(retries == 0)
			{
				activity.checkAllBound();
			}
			else
			{
				retries--;
				activity.handler.postDelayed(this, 2000);
			}
		}
	}
}
