package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * Positive button of the remove dialog; this is the only path here to removeSelectedItems.
 */
class ManageSpaceConfirmListener implements DialogInterface.OnClickListener
{
	final ManageSpaceFragment fragment;
	
	ManageSpaceConfirmListener(ManageSpaceFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		fragment.removeSelectedItems();
	}

}
