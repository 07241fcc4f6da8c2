/*
 * Switches a playing item to another resource. When the chosen URI differs from the current url,
 * it saves the current position and prepares the selection. It then re-sorts the resources by that
 * URI and schedules a reload one second later.
 */
package com.belrobex.dixim.android.secureplayer;

import android.widget.Toast;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.PreferredValueComparator;
import com.belrobex.dixim.android.util.customize.SelectionListener;

class ResourceSelectListener implements SelectionListener
{
	final VideoPlayerActivity activity;
	private final DidlObjectInfo info;
	private final String url;

	public ResourceSelectListener(final VideoPlayerActivity activity, final DidlObjectInfo info, final String url)
	{
		this.activity = activity;
		this.info = info;
		this.url = url;
	}

	@Override
	public void onResInfoSelected(final ResInfo resInfo)
	{
		if (info.containsResInfo(resInfo))
		{
			// Choosing the URI that is already playing does nothing, so playback is not restarted.
			if (!url.equals(resInfo.getUri()))
			{
				activity.resumePosition = activity.getCurrentPosition();
				activity.prepareSelection();
				final PreferredValueComparator cp = new PreferredValueComparator(resInfo.getUri());
				info.sortResInfos(cp);
				// ReloadPlaybackRunnable reaches activity and resumePosition through this
				// listener, which is why activity is not private.
				activity.getHandler().postDelayed(new ReloadPlaybackRunnable(this), 1000);
			}
		}
		else
		{
			Toast.makeText(activity, R.string.res_selector_selected_url_not_exist, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSelectionCancelled()
	{
		// Nothing to do
	}
}
