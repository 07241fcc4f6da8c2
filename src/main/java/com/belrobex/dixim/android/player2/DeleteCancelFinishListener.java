/*
 * Cancel listener that finishes the select-delete activity once its dialog is cancelled, so
 * cancelling through DeleteCancelClickListener closes the whole screen.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DeleteCancelFinishListener implements DialogInterface.OnCancelListener {
   DeleteCancelFinishListener(final SelectDeleteListActivity activity) {
      this.activity = activity;
   }

   final SelectDeleteListActivity activity;

   /**
    * Closes the activity when the dialog is cancelled.
    */
   @Override
   public void onCancel(DialogInterface dialog) {
      activity.finish();
   }
}
