/*
 * Suspends the server when the screen locks and resumes it on unlock, but only while
 * DmsService.suspendControlEnabled is set; any other state is ignored.
 */
package com.belrobex.dixim.android.dms;

class SecurityLockHandler implements ScreenStateListener {
	final DmsService service;
	
	SecurityLockHandler(DmsService dmsService) {
		service = dmsService;
	}
	
	@Override
	public void onScreenStateChanged(ScreenStateEvent event) {
		if (DmsService.suspendControlEnabled) {
			int state = event.getState();
			if (state == ScreenLockObserver.STATE_LOCKED) {
				service.suspendDms();
			} else if (state == ScreenLockObserver.STATE_UNLOCKED){
				service.resumeDms();
			}
		}
	}
}
