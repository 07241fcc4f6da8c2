/*
 * Deselect-all button handler for uploads: clears the checks through setAllChecked(false),
 * disables the deselect button, then refreshes the list so the checkboxes redraw.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class UploadDeselectAllClickListener implements View.OnClickListener {

   UploadDeselectAllClickListener(SelectUploadListActivity activity) {
      this.activity = activity;
   }

   final SelectUploadListActivity activity;

   @Override
   public void onClick(View v) {
      SelectUploadListActivity.setAllChecked(activity, false);
      activity.deselectButton.setEnabled(false);
      activity.refreshList();
   }
}
