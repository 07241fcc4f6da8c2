/*
 * Confirmation button handler that sets the activity's selectedIndex to zero, clears its selection
 * and then reloads its list, whichever button value arrives.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements
         DialogInterface.OnClickListener {
   DeleteConfirmClickListener(final SelectDeleteListActivity activity) {
      this.activity = activity;
   }

   final SelectDeleteListActivity activity;

   /**
    * Resets the selection state and reloads the list.
    */
   @Override
   public void onClick(DialogInterface dialog, int which) {
      activity.selectedIndex = 0;
      activity.clearSelection();
      activity.reloadList();
   }
}
