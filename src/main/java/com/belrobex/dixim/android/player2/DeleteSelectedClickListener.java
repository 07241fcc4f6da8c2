/*
 * Handles the delete button of SelectDeleteListActivity. Once the selection-limit check passes, it
 * rebuilds selectedItems from the items whose selected flag is set and asks the activity to delete
 * them.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

import java.util.ArrayList;

class DeleteSelectedClickListener implements View.OnClickListener
{
    final SelectDeleteListActivity activity;
    
    DeleteSelectedClickListener(SelectDeleteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        boolean ok =
                activity.checkSelectionLimit(activity.getString(R.string.delete_max_over_message));
        // checkSelectionLimit is given the over-limit message; a false result stops the delete.
        if (ok == false) return;
        // collect the selected items
        activity.selectedItems.clear();
        for (DeleteListItem info : (ArrayList<DeleteListItem>) activity.items)
        {
            if (info.getSelected() == true)
            {
                activity.selectedItems.add(info);
            }
        }

        int count = activity.items.size();
        // With no items at all, deleteSelectedItems is not called.
        if (count == 0) return;

        activity.deleteSelectedItems();
    }
}
