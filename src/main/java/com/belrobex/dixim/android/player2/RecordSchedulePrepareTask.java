package com.belrobex.dixim.android.player2;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

import com.belrobex.dixim.android.digaservice.ITunerService;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseRecordTasksResponse;
import com.belrobex.dixim.android.util.DigaIPPLTVDeviceInfo;

/**
 * Creates a record schedule on the tuner, looks up the recorded object and starts its transfer.
 * Any non-zero result shows an error toast.
 */
class RecordSchedulePrepareTask extends AsyncTask<String, Void, Integer> {

	/**
	 * This is a reference to the original activity.
	 */
	private final DigaTunerListActivity activity;

	// result code
	private final Integer resultSuccess = 0, resultCancelled = 1, resultNoDeviceInfo = 2, resultNoSchedule = 3, resultNoRecordTasks = 4, resultNoObjectId = 5, resultRemoteError = 6;
	  
	/**
	 * Identifier of the tuner device.
	 */  
	private String deviceId;

	/**
	 * This is a Desired Recording Quality。
	 */
	private int recordingQuality = 0;
	
	@Override
	protected Integer doInBackground(String... params) {
		return prepareRecordSchedule(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		showPrepareResult(result);
	}

	/**
	 * Make a task object for preparing recording an item.
	 * 
	 * @param activity
	 * @param deviceId
	 */
	public RecordSchedulePrepareTask(DigaTunerListActivity activity, String deviceId) {
		this.activity = activity;
		this.deviceId = deviceId;
	}

	@Override
	protected void onPreExecute() {
		// Quality of recording (High, Standard, Original)
		if (SettingsActivity.isOriginalResStyle(this.activity)) {
	        // Settings map to quality codes: original 2, high 0, otherwise 1. Original wins if
	        // both settings are on.
	        this.recordingQuality = 2;
		}
		else if(SettingsActivity.isHighResStyle(this.activity)) {
	        this.recordingQuality = 0;
		} else {
	        this.recordingQuality = 1;
		}
	}

	/**
	 * Call service API to prepare recording.
	 * 
	 * @param params [0]: CDS object id of the tuner item to prepare to record.
	 *               [1]: Selected recording quality.
	 * @return result
	 */
	protected Integer prepareRecordSchedule(String... params) {
		final ITunerService iface = this.activity.resetBrowseState();
		
		// A missing service, device id or object id returns resultSuccess, so no error toast is
		// shown.
		if (iface == null ||
				(this.deviceId == null) ||
				(params[0] == null)) {
			return this.resultSuccess;
		}

		try {
			String recordScheduleID = null;
			String recordedCDSObjectID = null;

			// Get device information.
			final String deviceDescriptionXML =
				DmpHelper.getDeviceDescription(this.deviceId);
			this.activity.deviceInfo2 =
				DigaIPPLTVDeviceInfo.parse(deviceDescriptionXML);
			if (this.activity.deviceInfo2 == null) {
				return this.resultNoDeviceInfo;
			}

			// decide the recording quality.
			String chosenType = null;
			// A params array of length 1 throws here, and the catch leaves chosenType null so the
			// settings fallback applies.
			try {
				// params[1] may hold the selected recording quality.
				chosenType = params[1];
			} catch (Exception ex) {
				// Ignore. The quality is chosen from the settings below.
			}
			if (chosenType == null) {
				// Selects the recording quality according to the settings.
				chosenType = this.activity.chooseTypeName(
						this.recordingQuality, this.activity.deviceInfo2);
			}

			Log.i("DigaTunerListActivity", "desiredRecordQuality = " +
					chosenType);
			// call service Api
			if (this.isCancelled()) {
				return this.resultCancelled;
			}
			recordScheduleID = iface.createRecordSchedule(this.deviceId,
					params[0], chosenType,
					this.activity.deviceInfo2.getSupportLevel());
			Log.i("DigaTunerListActivity", "recordScheduleID = " +
					recordScheduleID);
			// Null and empty IDs both count as no schedule.
			if (recordScheduleID == null || recordScheduleID.equals("")) {
				return this.resultNoSchedule;
			}
			// call service Api
			if (this.isCancelled()) {
				return this.resultCancelled;
			}
			final BrowseRecordTasksResponse bresp =
				iface.browseRecordTasks(this.deviceId,
						recordScheduleID);
			if (bresp == null) {
				return this.resultNoRecordTasks;
			}
			recordedCDSObjectID = bresp.getRecordedObjectId();
			Log.i("DigaTunerListActivity", "recordedCDSObjectID = " +
					recordedCDSObjectID);
			if (recordedCDSObjectID == null || recordedCDSObjectID.equals("")) {
				return this.resultNoObjectId;
			}

			// call service Api
			if (this.isCancelled()) {
				return this.resultCancelled;
			}
			// Reached only when the schedule ID and recorded object ID are non-empty and no cancel
			// was seen.
			this.activity.startTunerTransfer(this.deviceId,
					recordedCDSObjectID, 0, "", bresp.getRecordTaskInfo());
		} catch (RemoteException e1) {
			e1.printStackTrace();
			return this.resultRemoteError;
		}

		return this.resultSuccess;
	}

	/**
	 * Show the result of this task.
	 * @param result
	 */
	protected void showPrepareResult(Integer result) {
		Log.d("PreparingSRSTask", "onPostExecute() result = " + result);

		// Any code other than 0 shows the error toast and reapplies the DMR setting. Success shows
		// nothing.
		if (result.intValue() != this.resultSuccess.intValue()) {
			this.activity.showToastMessage(R.string.preparing_diga_tuner_error_msg);
			this.activity.applyDmrSetting();
		}
	}

	@Override
	protected void onCancelled() {
		// Runs instead of onPostExecute after cancel. It deletes the schedule by the current
		// target's ID and only logs a remote failure.
		try {
			final ITunerService iface = this.activity.resetBrowseState();
			if (iface != null) {
				iface.deleteRecordSchedule(this.activity.startDmsInBackground().getUdn());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancel the task, interrupting it if it is running.
	 */
	public void cancelPreparation() {
		// true interrupts the background thread if it is running.
		this.cancel(true);
	}
}
