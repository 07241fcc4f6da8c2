package com.belrobex.dixim.android.player2;

class DeleteListRefreshRunnable implements Runnable {

   DeleteListRefreshRunnable(DeleteListItemAdder deleteListItemAdder) {
      this.deleteListItemAdder = deleteListItemAdder;
   }

   final DeleteListItemAdder deleteListItemAdder;

   /**
    * Posted to the activity's handler so the list is refreshed on that
    * handler's thread.
    */
   @Override
   public void run() {
      // The activity is reached through the adder, which is the only reference this runnable
      // holds.
      deleteListItemAdder.deleteActivity.refreshList();
   }
}
