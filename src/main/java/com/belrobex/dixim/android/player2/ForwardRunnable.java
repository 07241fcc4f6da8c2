/*
 * Runnable that refreshes the content of the activity held by its bookmark callback owner.
 */
package com.belrobex.dixim.android.player2;

class ForwardRunnable implements Runnable {
	final BookmarkItemCallback owner;
	
	ForwardRunnable(final BookmarkItemCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.refreshContent();
	}
}
