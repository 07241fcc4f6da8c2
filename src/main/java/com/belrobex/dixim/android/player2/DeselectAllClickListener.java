/*
 * Clears every selection, disables the delete button because nothing remains selected, then
 * redraws the list.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class DeselectAllClickListener implements View.OnClickListener
{
    final SelectDeleteListActivity activity;
    
    DeselectAllClickListener(SelectDeleteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) 
    {
        activity.setAllSelection(false);
        activity.deleteButton.setEnabled(false);
        activity.refreshList();
    }
}
