/*
 * Main-thread half of the position poll: it requests position info only while updateTimer exists
 * and the control point is connected.
 */
package com.belrobex.dixim.android.player2;

class PollingRunnable implements Runnable {
	final PollingTask task;

	PollingRunnable(PollingTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// Query current position.
		if (task.activity.updateTimer != null) {
			if (task.activity.controlPoint.isConnected()) {
				task.activity.controlPoint.requestPositionInfo();
				// A pending seek is dropped once the control point reports the position as not
				// valid.
				if (task.activity.pendingSeek && !task.activity.controlPoint.isPositionValid()) {
					task.activity.pendingSeek = false;
				}
			}
		}
	}
}
