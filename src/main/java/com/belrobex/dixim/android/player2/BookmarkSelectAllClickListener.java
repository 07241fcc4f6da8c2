/*
 * Select-all button handler for the bookmark delete screen. It marks every listed item selected,
 * enables the execute button and redraws the list.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;

class BookmarkSelectAllClickListener implements View.OnClickListener
{

    BookmarkSelectAllClickListener(BookmarkDeleteListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Every entry is cast to ContainerItem, so the list must hold only those.
        for(MediaItem item : (ArrayList<MediaItem>)activity.items)
            ((ContainerItem)item).setSelected(true);

        activity.selectiveExecuteButton.setEnabled(true);
        activity.refreshContent();
    }

    final BookmarkDeleteListActivity activity;
}
