/*
 * Selection callbacks for the remote resume guidance entry. It follows the same
 * direct-play-or-startPlayback flow as remote play, but with AlwaysTrueCondition and stricter
 * rules. Only video items with info, a positive CustomizeFactory.queryCount and no library entry
 * are selectable.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.MediaItem;

class RemoteResumeGuidanceAction extends SelectionCallbacks
{
	RemoteResumeGuidanceAction(PlaybackHistoryFragment fragment)
	{ this.fragment = fragment; host = fragment; }

	final PlaybackHistoryFragment fragment;
	
	@Override
	public boolean isItemSelectable(MediaItem item)
	{
		PlaybackItem pi = (PlaybackItem)item;

		// The queryCount lookup runs only after the null and video checks have passed, because ||
		// short-circuits.
		if (pi == null || pi.getInfo() == null || !pi.getInfo().isVideoItem()
				|| CustomizeFactory.queryCount(fragment.getResolver(), pi
						.getInfo()) <= 0
				|| host.isInLibrary(pi))
			return false;

		return true;
	}

	@Override
	public void onItemDeselected(MediaItem item)
	{
		PlaybackItem pi = (PlaybackItem)item;

		// Repeats the video and queryCount checks; the isInLibrary check from isItemSelectable is
		// not repeated here.
		if (pi == null || pi.getInfo() == null || !pi.getInfo().isVideoItem()
				|| CustomizeFactory.queryCount(fragment.getResolver(), pi
						.getInfo()) <= 0)
		{ return; }

		String targetSelect = SettingsActivity.
			getTargetSelect(host.getActivity());
		String lastDmrUdn = SettingsActivity.getLastDmr(host.getActivity());
		AlwaysTrueCondition condition = new AlwaysTrueCondition();

		// Uses the same direct-play rule as remote play: a setting other than "selecteach", an
		// available last DMR and a non-null intent. Otherwise startPlayback runs.
		if (!targetSelect.equals("selecteach") && lastDmrUdn != null &&
				DmpHelper.isDeviceAvailable(lastDmrUdn))
		{
			Intent intent = fragment.buildDirectPlayIntent(pi, condition);

			if (intent != null) {
				host.startActivity(intent);
				return;
			}
		}

		fragment.startPlayback(pi, condition);
	}

	@Override
	public int getSelectionMode(boolean normal) { return 0; }

	@Override
	public int getSelectedCount()
	{ return R.string.guidance_content_remote_resume; }

	@Override
	public float getSelectionRatio() { return 135.f; }

	/**
	 * Same object as fragment; the constructor assigns both.
	 */
	private PlaybackHistoryFragment host;
}
