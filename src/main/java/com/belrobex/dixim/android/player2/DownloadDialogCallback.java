/*
 * Callback for a download confirmation dialog that starts the download only for the positive
 * button; negative, neutral or any other button value does nothing.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.content.DialogInterface;

class DownloadDialogCallback implements
         ContextIntCallback {
   final SelectDownloadListActivity activity;

   DownloadDialogCallback(SelectDownloadListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void apply(Context context, int whichButton) {
      if (whichButton == DialogInterface.BUTTON_POSITIVE) {
         activity.startDownload();
      }
   }
}
