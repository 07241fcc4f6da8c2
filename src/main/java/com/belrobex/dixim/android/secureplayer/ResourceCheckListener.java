/*
 * Handles the resource chosen before playback starts. A resource found in the item's list sorts
 * the list with a comparator built from its URI, then starts playback at 0. A missing resource or
 * a cancelled choice goes to fallbackPlayback at 0.
 */
package com.belrobex.dixim.android.secureplayer;

import android.widget.Toast;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.PreferredValueComparator;
import com.belrobex.dixim.android.util.customize.SelectionListener;

class ResourceCheckListener implements SelectionListener
{
	private final VideoPlayerActivity activity;
	private final DidlObjectInfo info;

	public ResourceCheckListener(final VideoPlayerActivity activity, final DidlObjectInfo info)
	{
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onResInfoSelected(final ResInfo resInfo)
	{
		// An unknown resource shows a long toast and then takes the same fallback path as a
		// cancelled choice.
		if (info.containsResInfo(resInfo))
		{
			final PreferredValueComparator cp = new PreferredValueComparator(resInfo.getUri());
			info.sortResInfos(cp);
			VideoPlayerActivity.startPlaybackAt(activity, 0);
		}
		else
		{
			Toast.makeText(activity, R.string.res_selector_selected_url_not_exist, Toast.LENGTH_LONG).show();
			VideoPlayerActivity.fallbackPlayback(activity, 0);
		}
	}

	@Override
	public void onSelectionCancelled()
	{
		VideoPlayerActivity.fallbackPlayback(activity, 0);
	}
}
