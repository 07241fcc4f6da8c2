/*
 * Dialog button handler that cancels the selected progress entry and then reloads the list so the
 * change is shown.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class RetryProgressClickListener implements DialogInterface.OnClickListener {
		final ProgressListActivity activity;

		RetryProgressClickListener(ProgressListActivity activity) {
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which) {
			activity.cancelWrapper(activity.selectedItem);
			activity.reloadItems();
		}
	}
