/*
 * Runs on the service handler when a transport request starts: it counts GET requests in
 * retryCount and POST requests in lastErrorCode, and switches the ongoing notification.
 */
package com.belrobex.dixim.android.dms;

class RequestStartTask implements Runnable {
	final DmsEventListener outer;
	final String method;
	
	RequestStartTask(DmsEventListener listener, String requestMethod) {
		outer = listener;
		method = requestMethod;
	}
	
	@Override
	public void run() {
		outer.service.resumeAutoStop();
		if (method.equals("GET")) {
			++outer.service.retryCount;
			// A counted POST takes precedence, so GET progress is shown only while no POST is
			// counted.
			if (outer.service.lastErrorCode == 0)
				outer.service.showTransportingNotification();
		} else if (method.equals("POST")) {
			++outer.service.lastErrorCode;
			outer.service.showPostTransportingNotification();
		}
	}
}
