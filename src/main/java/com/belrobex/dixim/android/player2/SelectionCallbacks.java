/*
 * Base for selection callbacks: the start and item-selected hooks do nothing by default, while
 * deselection, ratio, mode, count and selectability must be supplied by subclasses.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaItem;

/**
 * アイテムの選択に関するコールバックです。
 */
public abstract class SelectionCallbacks {
	public void onSelectionStart() {
		
	}

	public void onItemSelected(final MediaItem mediaItem) {
		
	}

	public abstract void onItemDeselected(final MediaItem mediaItem);

	public abstract float getSelectionRatio();

	public abstract int getSelectionMode(final boolean isSelected);

	public abstract int getSelectedCount();
	
	public abstract boolean isItemSelectable(final MediaItem mediaItem);
}
