/*
 * Adds an auto-download for the term dialog's item with a null date; this is the all-term choice.
 */
package com.belrobex.dixim.android.player2;

class NoDateRunnable implements Runnable {
	final TermDialogClickListener owner;
	
	NoDateRunnable(TermDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.addAutoDownloadOn(owner.item, null);
	}
}
