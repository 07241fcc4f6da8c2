package com.belrobex.dixim.android.util;

import java.util.EventListener;

/**
 * A listener for play-list events.
 *
 */
public interface PlayListListener extends EventListener {
    /**
     * Called when an item has been selected.
     * @param mediaInfo information about the selected media
     */
    void onItemSelected(MediaInfo mediaInfo);

    /**
     * Called when the end of the play list has been reached.
     */
    void onEndReached();

}
