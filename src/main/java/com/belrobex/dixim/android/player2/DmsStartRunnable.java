/*
 * When run, asks the dialog fragment's host activity to refresh the DMS.
 */
package com.belrobex.dixim.android.player2;

class DmsStartRunnable implements Runnable
{
	final ActionBarHostActivity.DmsStartDialogFragment fragment;
	
	DmsStartRunnable(ActionBarHostActivity.DmsStartDialogFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void run()
	{
		fragment.getHostActivity().refreshDMS();
	}
}
