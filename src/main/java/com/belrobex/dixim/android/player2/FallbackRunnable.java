/*
 * Runs on the main handler after a successful browse. It tries to delete the activity's current
 * container and shows a toast when startDelete returns false.
 */
package com.belrobex.dixim.android.player2;

class FallbackRunnable implements Runnable {
	final SelectionCallback owner;
	
	FallbackRunnable(SelectionCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(!owner.activity.startDelete(owner.activity.currentContainer, owner.activity)) {
			owner.activity.showCannotDeleteToast();
		}				
	}
}
