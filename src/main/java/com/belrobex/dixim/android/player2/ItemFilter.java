/*
 * Test that list adapters use to decide whether an item is drawn in full-strength colors rather
 * than dimmed gray.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaItem;

public interface ItemFilter {
	public boolean accept(MediaItem item);
}
