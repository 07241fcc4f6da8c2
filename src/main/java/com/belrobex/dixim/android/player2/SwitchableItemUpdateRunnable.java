/*
 * Runs on the fragment handler after being posted by SwitchableItemListener. It refreshes the
 * single item that finished loading, through the listener's fragment.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaItem;

class SwitchableItemUpdateRunnable
    implements Runnable
{

    SwitchableItemUpdateRunnable(SwitchableItemListener listener, MediaItem item)
    {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run()
    {
        listener.fragment.refreshItem(item);
    }

    final SwitchableItemListener listener;
    final MediaItem item;
}
