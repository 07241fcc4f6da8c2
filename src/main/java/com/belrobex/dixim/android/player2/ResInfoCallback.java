/*
 * Resource selection listener that starts a secure download of the stored item with the resource
 * the user picked, passing null as the last argument. Cancelling the choice changes nothing.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.SelectionListener;

class ResInfoCallback implements SelectionListener {
    final DmpModeDidlObjectListActivity activity;
	final DmpDidlObject item;

	ResInfoCallback(DmpModeDidlObjectListActivity activity, DmpDidlObject item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onResInfoSelected(ResInfo chosen) {
		activity.protectedDialog.startSecureDownload(activity, item, chosen, null);
	}
	@Override
	public void onSelectionCancelled() {
	}
}
