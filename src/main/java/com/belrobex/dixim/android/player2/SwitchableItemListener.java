/*
 * Thumbnail load listener that posts each loaded item to the fragment's handler for refreshItem,
 * so the refresh runs on that thread. Failures are ignored.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaItem;

class SwitchableItemListener
    implements LoadListener
{

    SwitchableItemListener(SwitchableListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(MediaItem item)
    {
        fragment.getHandler().post(new SwitchableItemUpdateRunnable(this, item));
    }

    @Override
    public void onImageFailed(MediaItem item)
    {
    }

    final SwitchableListFragment fragment;
}
