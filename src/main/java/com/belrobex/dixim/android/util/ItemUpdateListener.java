package com.belrobex.dixim.android.util;

/**
 * A listener that listens for item update events set by a
 * PlayList model.
 *
 */
public interface ItemUpdateListener {
    /**
     * Called when an item in the play list has been updated.
     * @param mediaInfo information about the media item
     * @param index the index of the item in the play list
     */
    void onItemUpdated(MediaInfo mediaInfo, int index);
}
