/*
 * Select-all button handler for uploads: checks the items through setAllChecked(true), enables the
 * deselect button only when hasSelection then agrees, and refreshes the list.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class UploadSelectAllClickListener implements View.OnClickListener {
   UploadSelectAllClickListener(SelectUploadListActivity activity) {
      this.activity = activity;
   }

   final SelectUploadListActivity activity;

   @Override
   public void onClick(View v) {
      SelectUploadListActivity.setAllChecked(activity, true);
      if (activity.hasSelection())
         activity.deselectButton.setEnabled(true);
      activity.refreshList();
   }

}
