/*
 * When the unshare dialog is cancelled, for example with the back key, redraws the list so the
 * checkbox again shows the stored shared state.
 */
package com.belrobex.dixim.android.dms;

import android.content.DialogInterface;

class UnshareCancelListener implements DialogInterface.OnCancelListener {

	final SyncDirCheckedHandler owner;

	UnshareCancelListener(SyncDirCheckedHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.activity.getListView().invalidateViews();
	}

}
