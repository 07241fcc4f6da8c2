/*
 * Runnable queued on the subsystem's executor that runs stopRemoteAccess on the worker thread.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

class RemoteAccessStopTask implements Runnable {
	final RemoteAccessSubSystem subSystem;

	RemoteAccessStopTask(RemoteAccessSubSystem subsystem) {
		subSystem = subsystem;
	}
	@Override
	public void run() {
		subSystem.stopRemoteAccess();
	}
}
