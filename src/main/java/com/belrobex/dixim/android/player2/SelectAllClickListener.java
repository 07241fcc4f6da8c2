/*
 * Selects every item, enables the delete button only when the list has items so an empty list
 * stays undeletable, then redraws.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener
{
    final SelectDeleteListActivity activity;
    
    SelectAllClickListener(SelectDeleteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) 
    {
        activity.setAllSelection(true);
        if (activity.hasItems() == true) {
            activity.deleteButton.setEnabled(true);
        }
        activity.refreshList();
    }
}
