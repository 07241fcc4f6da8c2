package com.belrobex.dixim.android.autodownload;

import android.view.View;
import android.widget.Toast;

import com.belrobex.dixim.android.player2.R;

class WatchContainerDeleteClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        // With a selection, it asks for confirmation before deleting. With none, it only shows a
        // toast and changes nothing.
        if (activity.startDmsInBackground()) {
            activity.stopDms();
        } else {
            Toast.makeText(activity, R.string.no_selected_delete_download_msg, 0).show();
        }
    }

    final EditWatchContainerListActivity activity;

    WatchContainerDeleteClickListener(EditWatchContainerListActivity activity) {
        this.activity = activity;
    }
}
