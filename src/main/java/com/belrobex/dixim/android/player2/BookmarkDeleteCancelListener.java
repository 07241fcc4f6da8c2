/*
 * Dialog button handler that only cancels the dialog; nothing in the held activity is changed.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class BookmarkDeleteCancelListener implements DialogInterface.OnClickListener {
	final BookmarkDeleteListActivity activity;

	BookmarkDeleteCancelListener(BookmarkDeleteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
