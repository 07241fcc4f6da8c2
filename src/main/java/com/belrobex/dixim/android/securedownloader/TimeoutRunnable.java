/*
 * Posted by TimeoutTask on the service handler so that onTimeout runs there, not on the background
 * thread.
 */
package com.belrobex.dixim.android.securedownloader;

class TimeoutRunnable implements Runnable {
    final TimeoutTask task;
	TimeoutRunnable(TimeoutTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		task.service.onTimeout();            		
	}
	
}
