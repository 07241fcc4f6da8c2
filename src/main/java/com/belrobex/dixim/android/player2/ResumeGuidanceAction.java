/*
 * Selection callbacks for the resume guidance entry. Video items with info, a positive queryCount
 * and details are selectable. Deselecting an accepted one goes through the same DMR setup,
 * Miracast warning, resource selector and data-warning steps as the play action, but with
 * AlwaysTrueCondition.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.MediaItem;

class ResumeGuidanceAction extends SelectionCallbacks
{
	ResumeGuidanceAction(PlaybackHistoryFragment fragment)
	{ this.fragment = fragment; }

	final PlaybackHistoryFragment fragment;
	
	@Override
	public boolean isItemSelectable(MediaItem item)
	{
		PlaybackItem pi = (PlaybackItem)item;

		if (pi == null || pi.getInfo() == null || !pi.getInfo().isVideoItem()
				|| CustomizeFactory.queryCount(fragment.getResolver(), pi
						.getInfo()) <= 0)
			return false;

		return pi.hasDetails();
	}

	@Override
	public void onItemDeselected(MediaItem item)
	{
		PlaybackItem pi = (PlaybackItem)item;

		// The item returns here when it is null, not accepted, not video, or has a queryCount of
		// zero or less. getInfo is dereferenced only after accept has passed.
		if (pi == null || !fragment.accept(pi) ||
				!pi.getInfo().isVideoItem() || CustomizeFactory.
				queryCount(fragment.getResolver(), pi.getInfo()) <= 0)
		{ return; }

		// When the player is not local, the DMR is cleared and the item info is set before any
		// dialog is tried.
		if (!SettingsActivity.isPlayerLocal(fragment.getActivity()))
		{
			DmpHelper.unsetDmr();
			DmpHelper.setObjectInfo(pi.getInfo());
		}

		// Each call gets a fresh AlwaysTrueCondition. The intent is built only when neither the
		// warning nor the selector was shown.
		if (!fragment.tryShowMiracastWarning(pi, new AlwaysTrueCondition()) &&
				!fragment.tryShowResSelector(pi, new AlwaysTrueCondition()))
		{
			Intent intent = fragment.buildPlaybackIntent(pi,
				new AlwaysTrueCondition(), null);
			fragment.playWithDataWarning(intent);
		}
	}

	@Override
	public int getSelectionMode(boolean normal) { return 0; }

	@Override
	public int getSelectedCount() { return R.string.guidance_content_resume; }

	@Override
	public float getSelectionRatio() { return 45.f; }
}
