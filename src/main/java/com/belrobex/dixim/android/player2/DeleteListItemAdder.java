package com.belrobex.dixim.android.player2;

/**
 * Keeps its own typed reference to the activity, because addItem needs the delete activity's
 * selectedItems and items.
 */
class DeleteListItemAdder extends ListItemAdder {
   final SelectDeleteListActivity deleteActivity;

   DeleteListItemAdder(SelectDeleteListActivity activity) {
      super(activity);
      this.deleteActivity = activity;
   }

   /**
    * Adds the item to the selected items and copies them into the displayed
    * list, refreshing the list afterwards when requested.
    */
   @Override
   protected void addItem(DeleteListItem item, boolean update) {
      deleteActivity.selectedItems.add(item);
      // The displayed list is rebuilt from scratch on every call, so afterwards it holds exactly
      // the selected items in the order they were added.
      deleteActivity.items.clear();
      for (DeleteListItem d : deleteActivity.selectedItems)
         deleteActivity.items.add(d);
      if (update) {
         deleteActivity.getMainHandler().post(
             new DeleteListRefreshRunnable(DeleteListItemAdder.this));
      }
   }
}
