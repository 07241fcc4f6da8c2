/*
 * Keeps the CPU and Wi-Fi awake while work runs: acquire takes a partial wake lock with a
 * 30-second timeout and a Wi-Fi lock, and release lets go of the Wi-Fi lock.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

public class WakeLockManager {
	private Context context;
	private PowerManager.WakeLock wakeLock;
	private WifiManager.WifiLock wifiLock;

	private boolean held = false;
	private String tag = null;

	WakeLockManager(Context context, String tag) {
		super();
		this.context = context;
		this.tag  = tag;
		initLocks();
	}

	private void initLocks() {
		WifiManager wifiManager
		= (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
		
		PowerManager powerManager 
		= (PowerManager)this.context.getSystemService(Context.POWER_SERVICE);
		this.wakeLock 
		= powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.tag);
		this.wifiLock 
		= wifiManager.createWifiLock(this.tag);
		// Not reference counted, so one release frees the Wi-Fi lock.
		this.wifiLock.setReferenceCounted(false);

		held = false;
	}

	public void acquire() {
		// While held, acquire takes only the wake lock again, for another 30 seconds.
		if (held) {
			if (this.wakeLock != null) {
				this.wakeLock.acquire(30000);
			}
		} else {
			if (this.wakeLock != null) {
				this.wakeLock.acquire(30000);
			}
			if (this.wifiLock != null) {
				this.wifiLock.acquire();
			}
			held = true;
		}
	}

	/**
	 * The wake lock is not released here and ends through its timeout.
	 */
	public void release() {
		if (held) {
			if (this.wifiLock != null) {
				try {
					this.wifiLock.release();
				} catch(Exception ex) {
				}
			}
			held = false;
		}
	}
}
