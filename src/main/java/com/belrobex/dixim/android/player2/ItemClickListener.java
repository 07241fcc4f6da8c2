/*
 * Click handler for a button inside a row that forwards the click to the containing ListView as an
 * item click at the stored position.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

class ItemClickListener implements View.OnClickListener {
    DmsListActivity dmsListActivity;
    ViewGroup parent;
    int position;

    ItemClickListener(DmsListActivity dmsListActivity, ViewGroup parent, int position) {
        this.dmsListActivity = dmsListActivity;
        this.parent = parent;
        this.position = position;
    }

    /**
     * The button's resource id is passed as the item id so the list's item click listener can tell
     * it from a plain row click; parent must be a ListView.
     */
    @Override
    public void onClick(View v) {
        ((ListView) parent).performItemClick(v, position, R.id.right_info_button);
    }
}
