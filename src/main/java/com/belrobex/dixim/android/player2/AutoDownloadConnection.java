/*
 * Service connection that stores the bound auto-download service in the splash activity's fields.
 * When the download-hours setting is on, it also gives the service a reservation window built from
 * stored preferences; a disconnect clears both fields.
 */
package com.belrobex.dixim.android.player2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.autodownload.AutoDownloadService;

class AutoDownloadConnection implements ServiceConnection {
	final BootupSplashActivity activity;
	
	AutoDownloadConnection(BootupSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.autoDownloadService = ((AutoDownloadService.AutoDownloadBinder)service).getService();
        activity.autoDownloadBound = true;
        
        
        // The setting is stored as text, so only the exact string "true" enables the window; null
        // or any other value leaves the service as it is.
        String enabledHour = PreferenceStore.getSettingValue(activity.getContentResolver(), "preference_download_enabled_hour");
        if(enabledHour != null && enabledHour.equals(String.valueOf(true))){
        	// Times become minutes since midnight, e.g. a start of 22:30 gives 22*60+30 = 1350.
        	int start = activity.getPreference("preference_download_enabled_hour_start_hour") * 60 +
    				activity.getPreference("preference_download_enabled_hour_start_minute");
        	int end = activity.getPreference("preference_download_enabled_hour_end_hour") * 60 +
    				activity.getPreference("preference_download_enabled_hour_end_minute");
        	activity.autoDownloadService.setReservationWindow(start, end);
        }
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.autoDownloadService = null;
		activity.autoDownloadBound = false;
	}
}
