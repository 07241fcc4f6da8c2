/*
 * Click handler that, once the activity's limit check passes, rebuilds selectedDownloads from the
 * checked download items and starts downloading.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class DownloadSelectAllClickListener implements View.OnClickListener {
   final SelectDownloadListActivity activity;

   DownloadSelectAllClickListener(SelectDownloadListActivity activity) {
      this.activity = activity;
   }

   /**
    * Collects the selected items and starts downloading them.
    */
   @Override
   public void onClick(View v) {
      // checkSelectionLimit receives the over-limit message string; on a false result nothing
      // below runs and the previous selection list stays.
      if (activity.checkSelectionLimit(activity
         .getString(R.string.download_max_over_message))) {
         activity.selectedDownloads.clear();
         for (DownloadListItem d : activity.downloadItems) {
            if (d.getSelected())
               activity.selectedDownloads.add(d);
         }
         // The index goes back to zero and the downloading flag to false before startDownload, so
         // a fresh pass begins.
         if (activity.downloadItems.size() != 0) {
            activity.downloadIndex = 0;
            activity.isDownloading = false;
            activity.startDownload();
         }
      }
   }
}
