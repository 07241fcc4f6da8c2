/*
 * Next-button handler for the upload screen. After the selection limit check passes it takes the
 * first checked item; with no upload device chosen it opens UploadDmsListActivity for that item
 * and returns, otherwise it starts the upload and finishes the activity.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.view.View;

/**
 * Opens the server list for the first selected item when no upload device is
 * set yet; otherwise starts the upload and closes the activity.
 */
class UploadNextClickListener implements View.OnClickListener {
   UploadNextClickListener(SelectUploadListActivity activity) {
      this.activity = activity;
   }

   final SelectUploadListActivity activity;

   @Override
   public void onClick(View v) {
      if (activity.checkSelectionLimit(activity
         .getString(R.string.upload_max_over_message))) {
         UploadListItem uploadItem = null;
         for (UploadListItem item : activity.items) {
            if (item.getSelected()) {
               uploadItem = item;
               break;
            }
         }
         // When no item is checked the click does nothing.
         if (uploadItem != null) {
            if (activity.uploadDevice == null) {
               // Request code 1104 identifies this request when the result comes back; the item
               // goes as the "didlitem" extra and activity.localDms as "LOCALDMS".
               activity.startActivityForResult(new Intent(Intent.ACTION_VIEW)
                  .setClass(activity, UploadDmsListActivity.class)
                  .putExtra("didlitem", uploadItem.getItem())
                  .putExtra(
                     "LOCALDMS",
                     activity.localDms), 1104);
               return;
            }
            activity.startUpload();
            activity.finish();
         }
      }
   }

}
