/*
 * Runnable tied to a delete result listener; its run takes no action.
 */
package com.belrobex.dixim.android.player2;

class EmptyRunnable implements Runnable {
	final DeleteResultListener owner;
	
	EmptyRunnable(DeleteResultListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
