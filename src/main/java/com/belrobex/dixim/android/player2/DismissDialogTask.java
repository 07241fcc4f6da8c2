/*
 * Dismisses the fragment's progress dialog if one is still held and clears the reference, so later
 * runs do nothing.
 */
package com.belrobex.dixim.android.player2;

class DismissDialogTask implements Runnable {
	final WiFiDirectListFragment fragment;

	DismissDialogTask(WiFiDirectListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;
		}
	}
}
