/*
 * Selection callbacks for the download guidance entry. An item is selectable only when the
 * fragment reports it as queueable, and deselecting a queueable item adds it to downloads through
 * the object that setupAdapters returns.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaItem;

class DownloadGuidanceAction extends SelectionCallbacks
{
	DownloadGuidanceAction(PlaybackHistoryFragment fragment)
	{ this.fragment = fragment; }

	final PlaybackHistoryFragment fragment;
	
	@Override
	public boolean isItemSelectable(MediaItem item)
	{ return fragment.isQueueable((PlaybackItem)item); }

	@Override
	public void onItemDeselected(MediaItem item)
	{
		// The item is checked again here, so a non-queueable item is never queued.
		if (fragment.isQueueable((PlaybackItem)item)) {
			fragment.setupAdapters().addToDownloads((PlaybackItem)item);
		}
	}

	@Override
	public int getSelectionMode(boolean normal) { return 0; }

	@Override
	public int getSelectedCount() { return R.string.guidance_content_dl; }

	@Override
	public float getSelectionRatio() { return 270.f; }
}
