/*
 * When run, refreshes the content of the listener's fragment; ObjectBrowseListener posts it after
 * storing a browse result.
 */
package com.belrobex.dixim.android.player2;

class BrowseRefreshRunnable implements Runnable
{
	BrowseRefreshRunnable(ObjectBrowseListener listener)
	{ this.listener = listener; }
	
	final ObjectBrowseListener listener;
	
	@Override
	public void run() { listener.fragment.refreshContent(); }
}
