/*
 * Dialog button handler that asks the progress list activity to remove whatever is selected; the
 * dialog closes through the normal button handling.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class ProgressActionClickListener implements DialogInterface.OnClickListener {
			final ProgressListActivity activity;

			ProgressActionClickListener(ProgressListActivity activity) {
				this.activity = activity;
			}

			public void onClick(DialogInterface dialog, int id) {
				activity.removeSelected();
			}

		}
