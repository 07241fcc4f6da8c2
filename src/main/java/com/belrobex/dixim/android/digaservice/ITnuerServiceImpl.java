/*
 * Implements the tuner Binder calls by forwarding them to Helper and recording each created
 * schedule in the owning TunerService, so later browse and delete calls act only on schedules this
 * service created. The Helper held by TunerService must be started through start before schedules
 * are used. start and stop share the helperInitialized and helperStarted flags with
 * TunerService.onDestroy.
 */
package com.belrobex.dixim.android.digaservice;

import android.util.Log;

import com.belrobex.dixim.android.digaservice.helper.Helper;
import com.belrobex.dixim.android.digaservice.helper.ListenerHolder;
import com.belrobex.dixim.android.util.BrowseRecordTasksResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class ITnuerServiceImpl extends ITunerService.Stub {

	/**
	 * Owning TunerService, which holds the Helper, the lifecycle flags and the list of created
	 * schedules.
	 */
	final TunerService transferService;

	ITnuerServiceImpl(TunerService service) {
		transferService = service;
	}

	public String createRecordSchedule(String udn, String programId,
			String recordSource, int recordMode) {

		String recordScheduleID = Helper.createRecordSchedule(udn, programId,
				recordSource, recordMode);

		// addRecordSchedule ignores a null id, so a schedule Helper did not return an id for is
		// never tracked, and browseRecordTasks answers null for it.
		transferService.addRecordSchedule(udn, recordScheduleID);

		return recordScheduleID;
	}

	public BrowseRecordTasksResponse browseRecordTasks(String udn,
			String recordScheduleId) {

		// An unknown udn and id pair returns null, which the stub sends as a 0 marker with no
		// payload.
		if (!transferService.hasRecordSchedule(udn, recordScheduleId)) {
			return null;
		}

		return Helper.browseRecordTasks(udn, recordScheduleId);
	}

	public boolean start(String capabilityFilePath) {
		// Once started, repeated calls return true without touching the helper.
		if (transferService.helperStarted) {
			return true;
		}

		// Initialization runs once per service instance; after stop, a later start skips it and
		// only restarts the helper. A 0 result from initialize or start means failure.
		if (!transferService.helperInitialized) {
			if (transferService.helper.initialize(TunerService.helperFlags,
					capabilityFilePath, TunerService.helperMode,
					TunerService.screenWidth, TunerService.screenHeight,
					TunerService.helperArgWidth, TunerService.helperArgHeight,
					"DLNADOC/1.50") == 0) {
				Log.e(getClass().getSimpleName(), "Failed helper init");
				return false;
			}
			transferService.helperInitialized = true;
		}

		if (transferService.helper.start() == 0) {
			Log.e(getClass().getSimpleName(), "Failed helper start");
			return false;
		}
		// The listener is attached only after a successful start, and stop detaches it before
		// stopping the helper.
		ListenerHolder listenerHolder = new ListenerHolder(new SoapErrorListener(this));
		
		transferService.helper.setListenerHolder(listenerHolder);

		Log.i(getClass().getSimpleName(), "digaervice started");
		transferService.helperStarted = true;

		return true;
	}

	public void stop() {
		if (transferService.helperStarted) {
			transferService.helper.clearListenerHolder();
			transferService.helper.stop();
		}

		// Cleared even when not started, so repeated stop calls leave the same state.
		transferService.helperStarted = false;
	}

	public boolean deleteRecordSchedule(String udn) {
		// Matches are collected and removed after the loop, because removing from the list while
		// its iterator is open would break the iteration. A null or empty udn matches nothing and
		// gives true. The result is false if any Helper delete failed, and those keys stay in the
		// list.
		List expiredTaskKeys = Collections.synchronizedList(new ArrayList());
		boolean success = true;

		synchronized (transferService.recordSchedules) {
			Iterator it = transferService.recordSchedules.iterator();

			while (it.hasNext()) {
				RecordScheduleKey key = (RecordScheduleKey) it.next();

				if (udn != null && !udn.equals("")
						&& udn.equals(key.getUdn())) {
					if (deleteRecordSchedule(key.getUdn(),
							key.getRecordScheduleId())) {
						expiredTaskKeys.add(key);
					} else {
						success = false;
					}
				}
			}

			transferService.recordSchedules.removeAll(expiredTaskKeys);

			return success;
		}
	}

	/**
	 * 予約録画設定解除
	 * 
	 * @param recordScheduleID
	 *            解除対象の予約ID
	 * @return 削除処理結果(true=成功, false=失敗)
	 */
	private boolean deleteRecordSchedule(String udn,
			String recordScheduleID) {
		Log.i("TunerService", "deleteRecordSchedule() recordScheduleID = "
				+ recordScheduleID);

		boolean success = false;

		// A null or empty id is rejected without calling Helper, and a 0 from
		// Helper.deleteRecordSchedule counts as failure.
		if (recordScheduleID != null
				&& !recordScheduleID.equals("")
				&& 0 != Helper.deleteRecordSchedule(udn,
						recordScheduleID)) {
			Log.i("TunerService", "deleteRecordSchedule() finish.");
			success = true;
		}
		return success;

	}

}
