/*
 * Cancel handler for the fragment's progress dialog: it removes the pending timeout runnable so it
 * cannot fire later, then drops the dialog reference.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final WiFiDirectListFragment fragment;

	DialogCancelListener(WiFiDirectListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.getHandler().removeCallbacks(fragment.timeoutRunnable);
		fragment.progressDialog = null;
	}
}
