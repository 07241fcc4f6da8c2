/*
 * Selection callbacks for the delete guidance entry of the playback history fragment. No item is
 * selectable and deselecting does nothing, so the class only supplies a label string resource and
 * the ratio value 225.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaItem;

class DeleteGuidanceAction extends SelectionCallbacks
{
	DeleteGuidanceAction(PlaybackHistoryFragment fragment)
	{ this.fragment = fragment; }

	final PlaybackHistoryFragment fragment;
	
	@Override
	public boolean isItemSelectable(MediaItem item) { return false; }

	@Override
	public void onItemDeselected(MediaItem item) {}

	@Override
	public int getSelectionMode(boolean normal) { return 0; }

	@Override
	public int getSelectedCount() { return R.string.guidance_content_delete; }

	@Override
	public float getSelectionRatio() { return 225.f; }
}
