/*
 * Select-all button handler: checks the download items through setAllChecked(true), enables the
 * deselect button only when hasSelection then reports a selection, and refreshes the list.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class DownloadSelectAllOnClickListener implements View.OnClickListener {
   final SelectDownloadListActivity activity;

   DownloadSelectAllOnClickListener(SelectDownloadListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      SelectDownloadListActivity.setAllChecked(activity, true);
      if (activity.hasSelection())
         activity.deselectButton.setEnabled(true);
      activity.refreshList();
   }

}
