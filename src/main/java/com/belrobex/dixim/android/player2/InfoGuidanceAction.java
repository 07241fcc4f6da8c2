/*
 * Selection callbacks for the info guidance entry. A non-container item is selectable only when
 * its encoded content format is one of two MIME types. Deselecting any item asks the fragment to
 * show its details.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaItem;

class InfoGuidanceAction extends SelectionCallbacks
{
	InfoGuidanceAction(PlaybackHistoryFragment fragment)
	{ this.fragment = fragment; }

	final PlaybackHistoryFragment fragment;
	
	@Override
	public boolean isItemSelectable(MediaItem m)
	{
		boolean value = false;
		PlaybackItem pi = (PlaybackItem)m;
		// Null items, items without info and containers are rejected before the format is read.
		if (pi == null || pi.getInfo() == null ||
				pi.getInfo().isContainer()) { return value; }
		String res = pi.getEncodedContentFormat();

		if (res != null) {
			// Selectable only when getEncodedContentFormat holds one of these two MIME types; null is
			// not selectable.
			value = res.equals("application/x-dtcp1") ||
				res.equals("application/x-dixim-encrypted-data");
		}

		return value;
	}

	@Override
	public void onItemDeselected(MediaItem m)
	{
		// No selectability check happens here; the item is passed through unchanged.
		fragment.showItemDetail(m);
	}

	@Override
	public int getSelectionMode(boolean available) { return 0; }

	@Override
	public int getSelectedCount() { return R.string.guidance_content_info; }

	@Override
	public float getSelectionRatio() { return 315.f; }
}
