/*
 * Dialog button handler whose only action is to run deleteSelected on the held
 * BookmarkDeleteListActivity, whichever button id is passed.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class BookmarkDeletePositiveListener implements DialogInterface.OnClickListener {
	final BookmarkDeleteListActivity activity;

	BookmarkDeletePositiveListener(BookmarkDeleteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// はいを選択した場合
		activity.deleteSelected();
	}
}
