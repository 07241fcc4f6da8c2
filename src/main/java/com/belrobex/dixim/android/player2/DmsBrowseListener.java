/*
 * Receives browse responses for the activity. On success it parses the DIDL and stores its
 * dc:title as the container title. In every case it then posts an ActivityRefreshRunnable to the
 * activity's handler.
 */
package com.belrobex.dixim.android.player2;

import android.os.Handler;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeviceEventListener;
import com.belrobex.dixim.android.util.ErrorType;

import java.util.Map;

class DmsBrowseListener implements DeviceEventListener
{
	final MyCloudAccessBrowseDmsActivity activity;
	
	DmsBrowseListener(MyCloudAccessBrowseDmsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void onDeviceEvent(BrowseResponse response)
	{
		// Holds the activity's monitor while writing containerTitle and posting the refresh.
		synchronized(activity)
		{
	    	if(response.getErrorType() == ErrorType.NONE)
			{
	    		final String didl = response.getDidl();
				Map result = (Map) DmpHelper.parseDidl(didl, 0);
				// A null parse result leaves the previous title unchanged, and the refresh is
				// still posted.
				if(result != null)
				{
					activity.containerTitle = (String)result.get("dc:title");
				}
			}
	
			Handler handler = activity.handler;
			handler.post(new ActivityRefreshRunnable(this));
		}
	}
}
