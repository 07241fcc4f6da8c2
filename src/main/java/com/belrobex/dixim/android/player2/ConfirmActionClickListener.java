/*
 * On confirmation, opens the edit-filter dialog for the stored item. It passes an empty initial
 * term, the UDN of the server returned by startDmsInBackground, and the item's object id and name.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class ConfirmActionClickListener implements DialogInterface.OnClickListener {

	final DmpModeDidlObjectListActivity activity;
	final DmpDidlObject item;
	
	ConfirmActionClickListener(DmpModeDidlObjectListActivity activity, DmpDidlObject item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showEditFilterDialog(
			"", 
			activity.startDmsInBackground().getUdn(), 
			item.getObjectId(), 
			item.getName2());
	}
}
