/*
 * Clears the selection flag on every item in the activity's list, disables the selective execute
 * button because nothing is selected, then refreshes the list.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;

class BookmarkDeselectAllClickListener implements View.OnClickListener {
	final BookmarkDeleteListActivity activity;
	BookmarkDeselectAllClickListener(BookmarkDeleteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every entry must be a ContainerItem, or the cast throws ClassCastException.
		for(MediaItem menuItem : (ArrayList<MediaItem>) activity.items) {
			((ContainerItem)menuItem).setSelected(false);
		}
		activity.selectiveExecuteButton.setEnabled(false);
		activity.refreshContent();
	}
}
