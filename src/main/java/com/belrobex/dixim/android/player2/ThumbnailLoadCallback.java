/*
 * Browse-request listener that, on a successful response, rebuilds the entry's wrapped object from
 * the parsed DIDL body of the response and hands the entry to the adder with a refresh requested.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.ErrorType;

class ThumbnailLoadCallback implements DmpRequestListener {
   final SelectDeleteListActivity      activity;
   final DeleteListItem                item;
   final ListItemAdder                 listAdder;

   ThumbnailLoadCallback(final SelectDeleteListActivity activity, final DeleteListItem item, final ListItemAdder listAdder) {
      this.activity = activity;
      this.item = item;
      this.listAdder = listAdder;
   }

   @Override
   public void onCompleted(final BrowseResponse response) {
      // A response with any error type is dropped, leaving the entry's old wrapped object in place
      // and the entry not added.
      if (response.getErrorType() == ErrorType.NONE) {
         this.item.item = activity.createItem(response, 0,
            DmpHelper.parseResultBody(response.getDidlDocument()));
         this.listAdder.addItem(item, true);
      }
   }
}
