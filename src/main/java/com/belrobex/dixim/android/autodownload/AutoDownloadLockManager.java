/*
 * Holds a screen-dim wake lock, a Wi-Fi lock and a multicast lock together, so they are taken and
 * dropped as one unit. All three are created once in the constructor. The locked flag makes a
 * second acquire before a release, or a second release, do nothing.
 */
package com.belrobex.dixim.android.autodownload;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.util.Log;

public class AutoDownloadLockManager {

    private Context context;
    private final String tag = "AutoDownload";
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;
    private WifiManager.MulticastLock multicastLock;
    private boolean locked = false;

    AutoDownloadLockManager(Context context) {
        this.context = context;
        initLocks();
    }

	private void initLocks() {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		multicastLock = wifiManager.createMulticastLock(tag);
		// Not reference counted, so a single release frees this lock however many times it was
		// acquired.
		multicastLock.setReferenceCounted(false);
		@SuppressWarnings("deprecation")
		PowerManager powerMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP makes acquiring turn the screen on, rather than only keeping a
		// screen that is already on awake.
		wakeLock = powerMgr.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);
		wifiLock = wifiManager.createWifiLock(tag);
		wifiLock.setReferenceCounted(false);
		locked = false;
	}

	public void acquire() {
		if (!locked) {
			if (null != wakeLock) wakeLock.acquire();
			if (null != wifiLock) wifiLock.acquire();
			multicastLock.acquire();
			locked = true;
			Log.i(tag, "lock");
		}
	}

	public void release() {
		if (locked) {
			if (null != wakeLock) wakeLock.release();
			if (null != wifiLock) wifiLock.release();
			multicastLock.release();
			locked = false;
			Log.i(tag, "unlock");
		}
	}
}
