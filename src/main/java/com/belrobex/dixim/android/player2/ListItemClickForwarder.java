package com.belrobex.dixim.android.player2;

import android.view.View;
import android.view.ViewGroup;

import com.belrobex.dixim.android.util.MediaItem;

class ListItemClickForwarder implements ItemViewListener {
	final ListActivity activity;
	ListItemClickForwarder(ListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemViewBound(ItemAdapter adapter, int position, View view, ViewGroup parent) {
		// Views bound for any list other than the activity's item list are ignored. For the bound
		// entry, requestThumbnail runs before onItemViewBound.
		if (parent != activity.getCurrentView()) {
			return;
		}
		MediaItem mediaItem = adapter.getEntry(position);
		activity.requestThumbnail(mediaItem);
		activity.onItemViewBound(adapter, position, view, parent);
	}
}
