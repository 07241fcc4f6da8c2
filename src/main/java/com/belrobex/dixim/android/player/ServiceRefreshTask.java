/*
 * Runnable that asks the music service to stop itself if it is idle.
 */
package com.belrobex.dixim.android.player;

class ServiceRefreshTask implements Runnable {
	final MusicPlayerService service;

	ServiceRefreshTask(MusicPlayerService service) {
		this.service = service;
	}

	public void run() {
		service.stopIfIdle();
	}
}
