package com.belrobex.dixim.android.dms;

import java.util.TimerTask;

/**
 * This class is task to stop server to idle state.
 *
 */
class IdleStopTask extends TimerTask {

	final DmsService service;
	
	IdleStopTask(DmsService service) {
		this.service = service;
	}

	@Override
	public void run() {

        // The reference is cleared first, so the service no longer sees a pending suspend timer.
        service.suspendTask = null;
		
		service.setSuspendControlEnabled(true);
		
		// The server is suspended only when scheduleAlarm returns 1.
		if (service.suspendMonitor.getLockState() == 1) {
			service.suspendDms();
		}
	}
	
}
