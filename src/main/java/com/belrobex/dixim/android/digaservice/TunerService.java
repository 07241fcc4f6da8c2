/*
 * Hosts the Helper that ITnuerServiceImpl starts and stops, along with the list of record
 * schedules created through it. onCreate writes the display size into static fields that start
 * passes to Helper.initialize. onDestroy stops and frees the helper according to the two lifecycle
 * flags. The schedule list is cleared in onBind, and onUnbind returns true so later clients come
 * through onRebind, which leaves the list intact.
 */
package com.belrobex.dixim.android.digaservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import com.belrobex.dixim.android.digaservice.helper.Helper;
import com.belrobex.dixim.android.util.DeveloperOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TunerService extends Service {

	public static final String udnKey = "udn";
	public static final String capabilityFileName = "capability.xml";
	public static final short helperFlags = 0;
	public static final int helperMode = 201326592;
	public static final int helperArgWidth = 88;
	public static final int helperArgHeight = 88;
	public static final int helperTimeout = 180000;
	private static final String dlnaDocVersion = "DLNADOC/1.50";
	private static final String upnpDocVersion = "UPnP/1.0 JLABSDOC/1.0";

	/**
	 * Defaults used until onCreate replaces them with the real display size.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 854;
	Helper helper;
	boolean helperInitialized = false;
	boolean helperStarted = false;
	/**
	 * The list is synchronized, and the methods below also lock the service, while
	 * ITnuerServiceImpl.deleteRecordSchedule locks the list itself.
	 */
	List recordSchedules = Collections.synchronizedList(new ArrayList());

	synchronized void addRecordSchedule(String udn, String recordScheduleId) {
		// Null ids are ignored, so they are never tracked.
		if ((udn == null) || (recordScheduleId == null)) {
			return;
		}

		recordSchedules.add(new RecordScheduleKey(this, udn, recordScheduleId));
	}

	synchronized void removeRecordSchedule(String udn, String recordScheduleId) {
		Iterator it = recordSchedules.iterator();

		while (it.hasNext()) {
			RecordScheduleKey key = (RecordScheduleKey) it.next();

			// Only the first match is removed; returning right away avoids using the iterator
			// after the list changed.
			if (key.matchesKey(recordScheduleId, udn)) {
				recordSchedules.remove(key);
				return;
			}
		}

	}

	synchronized boolean hasRecordSchedule(String udn, String recordScheduleId) {
		if ((recordScheduleId == null) || (udn == null)) {
			return false;
		}

		Iterator it = recordSchedules.iterator();

		while (it.hasNext()) {
			RecordScheduleKey key = (RecordScheduleKey) it.next();

			if (key.matchesKey(recordScheduleId, udn)) {
				return true;
			}
		}

		return false;
	}

	public void onCreate() {
		super.onCreate();
		DeveloperOptions.init(this);

		// 画面サイズ取得
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Point dispSize = new Point();
		display.getSize(dispSize);
		screenWidth = dispSize.x;
		screenHeight = dispSize.y;

		helper = new Helper();
		helperInitialized = false;
		helperStarted = false;
	}

	public void onDestroy() {
		super.onDestroy();

		// Stop runs before free, and each runs only if the matching start or initialize step
		// happened.
		if (helperStarted) {
			helper.clearListenerHolder();
			helper.stop();
		}

		if (helperInitialized) {
			helper.free();
		}

		helperStarted = false;
		helperInitialized = false;
	}

	public IBinder onBind(Intent intent) {
		recordSchedules.clear();
		return new ITnuerServiceImpl(this);
	}

	public void onRebind(Intent intent) {
	}

	public boolean onUnbind(Intent intent) {
		return true;
	}

}
