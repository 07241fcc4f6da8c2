package com.belrobex.dixim.android.player2;

import android.view.View;

/**
 * The button only opens the confirm dialog; nothing is deleted until the user confirms.
 */
class ManageSpaceClickListener implements View.OnClickListener
{
	final ManageSpaceFragment fragment;
	
	ManageSpaceClickListener(ManageSpaceFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.showRemoveConfirmDialog();
	}
}
