package com.belrobex.dixim.android.player2;

import android.view.View;
import android.widget.Toast;

class BookmarkDeleteClickListener implements View.OnClickListener {

   BookmarkDeleteClickListener(BookmarkDeleteListActivity activity) {
      this.activity = activity;
   }

   final BookmarkDeleteListActivity activity;

   @Override
   public void onClick(View v) {
            /*
             * Without a selection the user is asked to select bookmarks to
             * delete.
             */
      if (activity.hasSelection()) {
         // The confirmation is shown only when hasSelection returns true. Otherwise only a
         // short toast is shown.
         activity.confirmDeleteSelected();
      } else {
         Toast.makeText(activity, R.string.no_selected_delete_bookmarks_msg, Toast.LENGTH_SHORT)
            .show();
      }
   }
}
