/*
 * Stops and then starts remote access on the calling thread, keeping the subsystem's restarting
 * flag true only while the stop runs.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

class RemoteAccessRestartTask implements Runnable {
	final RemoteAccessSubSystem subSystem;

	RemoteAccessRestartTask(RemoteAccessSubSystem subsystem) {
		subSystem = subsystem;
	}
	@Override
	public void run() {
		subSystem.restarting = true;
		subSystem.stopRemoteAccess();
		subSystem.restarting = false;
		subSystem.startRemoteAccess();
	}
}
