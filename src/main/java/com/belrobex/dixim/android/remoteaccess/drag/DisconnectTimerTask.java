/*
 * Runs on the daemon's handler and reaches the daemon through its poster. It stops lrsysSubsystem
 * first and then rasysSubsystem.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

class DisconnectTimerTask implements Runnable {
	final DisconnectTimerPoster poster;

	DisconnectTimerTask(DisconnectTimerPoster p) {
		poster = p;
	}

	@Override
	public void run() {
		poster.daemon.logger.fine("disconnectTimer dispatched.");
		poster.daemon.lrsysSubsystem.stop();
		poster.daemon.rasysSubsystem.stop();
	}
}
