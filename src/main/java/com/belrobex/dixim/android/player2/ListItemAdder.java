/*
 * Base for strategies that put a loaded DeleteListItem into the select-delete activity, optionally
 * refreshing the display.
 */
package com.belrobex.dixim.android.player2;

abstract class ListItemAdder {
   ListItemAdder(SelectDeleteListActivity activity) {
      this.activity = activity;
   }

   final SelectDeleteListActivity activity;

   protected abstract void addItem(DeleteListItem item, boolean update);

}
