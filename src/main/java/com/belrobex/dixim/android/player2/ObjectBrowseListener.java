/*
 * Receives the result of one browse request for a playback history item. On error it queues the
 * request for retry; on success it stores the parsed object info on the item. The listener itself
 * is the entry kept in the fragment's activeRequests and pendingRequests, and a scroll load is
 * scheduled once no active requests remain.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.DeviceEventListener;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.ErrorType;

import java.util.Map;

class ObjectBrowseListener implements DeviceEventListener
{
	public ObjectBrowseListener(PlaybackHistoryFragment fragment,
		PlaybackItem item, int flag)
	{
		this.fragment = fragment;
		retryCount = 0;
		this.item = item;
		this.flag = flag;
	}

	final PlaybackHistoryFragment fragment;
	
	PlaybackItem item;
	
	/**
	 * Counts failed responses. The listener is re-added to pendingRequests after failures one to
	 * four, but not after the fifth.
	 */
	private int retryCount;

	private int flag;

	@Override
	public void onDeviceEvent(BrowseResponse result)
	{
		// Results that arrive while the activity is finishing are dropped without touching the
		// request lists.
		if (fragment.isActivityFinishing()) return;
		fragment.activeRequests.remove(this);

		if (result.getErrorType() != ErrorType.NONE)
		{
			++retryCount;

			if (retryCount < 5)
			{ fragment.pendingRequests.add(this); }

			if (fragment.activeRequests.isEmpty())
			{ fragment.scheduleScrollLoad(); }
		}

		else
		{
			Map infoMap =
				DmpHelper.parseDidl(result.getXml(), 0);

			String udn = result.getDevice().getUdn();

			boolean addable = DmpHelper.isAddable(udn);

			boolean searchable = DmpHelper.isSearchable(udn);

			boolean unshared = DeviceDatabase.isConnected(fragment.getResolver(), udn);

			DidlObjectInfo info = new DidlObjectInfo(udn, result.getXml(), 0,
					flag, infoMap, addable, searchable, unshared);

			// Info and resource selector are set together under the items lock, so code that also
			// locks items sees them as a pair.
			synchronized (fragment.items)
			{
				item.setInfo(info);
				item.setResourceSelector(result);
			}

			fragment.getHandler().post(new BrowseRefreshRunnable(this));

			if (fragment.activeRequests.isEmpty())
			{ fragment.scheduleScrollLoad(); }
		}
	}
}
