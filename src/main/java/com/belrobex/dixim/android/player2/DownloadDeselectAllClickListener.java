/*
 * Deselect-all button handler: clears the checks through setAllChecked(false), disables the
 * deselect button since nothing stays selected, then refreshes the list so the checkboxes redraw.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class DownloadDeselectAllClickListener implements View.OnClickListener {
   final SelectDownloadListActivity activity;

   DownloadDeselectAllClickListener(SelectDownloadListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      SelectDownloadListActivity.setAllChecked(activity, false);
      activity.deselectButton.setEnabled(false);
      activity.refreshList();
   }
}
