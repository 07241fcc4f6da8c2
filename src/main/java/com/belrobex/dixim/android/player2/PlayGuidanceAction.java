/*
 * Selection callbacks for the play guidance entry. An item with info is selectable when it has
 * details. Deselecting an item the fragment accepts leads into the playback flow with
 * AlwaysFalseCondition, unlike the resume actions, which use AlwaysTrueCondition.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.MediaItem;

class PlayGuidanceAction extends SelectionCallbacks
{
	PlayGuidanceAction(PlaybackHistoryFragment fragment)
	{ this.fragment = fragment; }

	final PlaybackHistoryFragment fragment;
	
	@Override
	public boolean isItemSelectable(MediaItem item)
	{
		PlaybackItem pi = (PlaybackItem)item;
		// An item without info is never selectable, and hasDetails is not consulted for it.
		return pi.getInfo() == null ? false : pi.hasDetails();
	}

	@Override
	public void onItemDeselected(MediaItem item)
	{
		PlaybackItem pi = (PlaybackItem)item;

		if (fragment.accept(pi)) {
			// When the player is not local, the DMR is cleared and the item's info is handed to
			// DmpHelper before any dialog or intent is built.
			if (!SettingsActivity.isPlayerLocal(fragment.getActivity())) {
				DmpHelper.unsetDmr();
				DmpHelper.setObjectInfo(pi.getInfo());
			}

			// The intent is built and played only when tryShowMiracastWarning and then
			// tryShowResSelector both return false.
			if (!fragment.tryShowMiracastWarning(pi, new AlwaysFalseCondition()) && !fragment.tryShowResSelector(pi, new AlwaysFalseCondition())) {
				Intent intent = fragment.buildPlaybackIntent(pi, new AlwaysFalseCondition(), null);
				fragment.playWithDataWarning(intent);
			}
		}
	}

	@Override
	public int getSelectionMode(boolean normal) { return 0; }

	@Override
	public int getSelectedCount() { return R.string.guidance_content_play; }

	@Override
	public float getSelectionRatio() { return 0.f; }
}
