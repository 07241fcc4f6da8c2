/*
 * Selection callbacks for the remote play guidance entry. Items with info that are not in the
 * library are selectable. Deselecting one either plays it directly through an intent from
 * buildDirectPlayIntent or falls back to the fragment's startPlayback, both with
 * AlwaysFalseCondition.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.MediaItem;

class RemotePlayGuidanceAction extends SelectionCallbacks
{
	RemotePlayGuidanceAction(PlaybackHistoryFragment fragment)
	{ this.fragment = fragment; host = fragment; }

	final PlaybackHistoryFragment fragment;
	
	@Override
	public boolean isItemSelectable(MediaItem item)
	{
		PlaybackItem pi = (PlaybackItem)item;
		return !host.isInLibrary(pi) && pi.getInfo() != null;
	}

	@Override
	public void onItemDeselected(MediaItem item)
	{
		PlaybackItem pi = (PlaybackItem)item;
		// Items without info return here before any settings are read.
		if (pi.getInfo() == null) { return; }

		String targetSelect = SettingsActivity.
			getTargetSelect(host.getActivity());
		String lastDmrUdn = SettingsActivity.getLastDmr(host.getActivity());
		AlwaysFalseCondition condition = new AlwaysFalseCondition();

		// The direct path needs a target setting other than "selecteach" and a known, available
		// last DMR. A null direct intent also falls through to startPlayback.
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
	public int getSelectedCount() { return R.string.guidance_content_remote; }

	@Override
	public float getSelectionRatio() { return 90.f; }

	/**
	 * Same object as fragment; the constructor assigns both.
	 */
	private PlaybackHistoryFragment host;
}
