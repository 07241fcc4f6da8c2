/*
 * Task bound to an owner activity through ActivityRunnable; when its runOnActivity step fires it
 * reloads the select-delete activity's list, which need not be that owner.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

 class DeleteRefreshTask extends ActivityRunnable {
   DeleteRefreshTask(final SelectDeleteListActivity activity, final Activity owner) {
      super(owner);
      this.activity = activity;
   }

   final SelectDeleteListActivity activity;

   @Override
   protected void runOnActivity() {
      activity.reloadList();
   }
}
