package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeviceEventListener;
import com.belrobex.dixim.android.util.ErrorType;

import java.util.Map;

/**
 * Receives the parent container's browse answer for DidlObjectViewer, keeps its title and wakes
 * the viewer, which waits on itself for this answer.
 */
class TitleLoadListener implements DeviceEventListener
{
	final DidlObjectViewer activity;

	TitleLoadListener(DidlObjectViewer activity)
	{
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onDeviceEvent(BrowseResponse response)
	{
		synchronized(activity)
		{
			if(response.getErrorType() == ErrorType.NONE)
			{
				Map result = (Map) DmpHelper.parseDidl(response.getDidl(), 0);
				// On an error or an unreadable DIDL the title stays null, which the viewer takes
				// as a failure.
				if(result != null)
				{
					activity.containerTitle = (String)result.get("dc:title");
				}
			}
			activity.notifyAll();
		}
	}
}
