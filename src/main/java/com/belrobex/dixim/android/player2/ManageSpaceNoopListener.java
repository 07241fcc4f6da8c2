package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * Negative button of the remove dialog: it deliberately does nothing, and the dialog still closes.
 */
class ManageSpaceNoopListener implements DialogInterface.OnClickListener
{
	final ManageSpaceFragment fragment;
	
	ManageSpaceNoopListener(ManageSpaceFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
	}
}
