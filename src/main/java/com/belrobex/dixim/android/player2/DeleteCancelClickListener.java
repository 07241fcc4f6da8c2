/*
 * Dialog button handler that cancels its dialog instead of finishing anything itself, so a cancel
 * listener registered on that dialog runs next.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DeleteCancelClickListener implements DialogInterface.OnClickListener {
   DeleteCancelClickListener(final SelectDeleteListActivity activity) {
      this.activity = activity;
   }

   final SelectDeleteListActivity activity;

   /**
    * Cancels the dialog.
    */
   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
