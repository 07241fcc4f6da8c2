/*
 * Delete-button handler for FilterListDeleteAcitivity. When activity.stopDms() returns true, it
 * calls confirmDeleteSelected; otherwise it shows the no-selected-delete-filter toast and changes
 * nothing.
 */
package com.belrobex.dixim.android.autodownload;

import android.view.View;
import android.widget.Toast;

import com.belrobex.dixim.android.player2.R;

class FilterDeleteClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        if(activity.stopDms()) {
            activity.confirmDeleteSelected();
        } else {
            Toast.makeText(activity, R.string.no_selected_delete_filter_msg, 0).show();
        }
    }

    final FilterListDeleteAcitivity activity;

    FilterDeleteClickListener(FilterListDeleteAcitivity activity) {
        this.activity = activity;
    }
}
