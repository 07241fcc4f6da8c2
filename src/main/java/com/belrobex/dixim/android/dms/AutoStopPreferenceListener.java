/*
 * While the service runs, reacts to changes of the two auto-stop preferences by starting or
 * cancelling the service's auto-stop according to isAutoStopAvailable.
 */
package com.belrobex.dixim.android.dms;

import android.content.SharedPreferences;

class AutoStopPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final DmsService service;
	
	AutoStopPreferenceListener(DmsService dmsService) {
		service = dmsService;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
		if (!DmsService.isRunning())
			return;
		
		if (PreferenceHelper.AUTO_STOP_ENABLED_KEY.equals(key) || 
			PreferenceHelper.AUTO_STOP_DELAY_KEY.equals(key)) {
			// Either key triggers the same re-check, so turning auto-stop off and changing the
			// delay both go through this start-or-cancel choice.
			if (service.isAutoStopAvailable())
				service.startAutoStop();
			else
				service.cancelAutoStop();
		}
	}

}
