/*
 * Runnable queued on the subsystem's executor that runs startRemoteAccess on the worker thread.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

class RemoteAccessStartTask implements Runnable {
	final RemoteAccessSubSystem subSystem;

	RemoteAccessStartTask(RemoteAccessSubSystem subsystem) {
		subSystem = subsystem;
	}
	@Override
	public void run() {
		subSystem.startRemoteAccess();
	}
}
