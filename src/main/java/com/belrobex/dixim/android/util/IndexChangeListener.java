package com.belrobex.dixim.android.util;

/**
 * A listener that listens for index change events set by a
 * PlayList model.
 *
 */
public interface IndexChangeListener {
    /**
     * Called when an index change event has occurred.
     * @param source the type of the event
     * @param index the index that has been modified
     */
    void onIndexChanged(int source, int index);
}
