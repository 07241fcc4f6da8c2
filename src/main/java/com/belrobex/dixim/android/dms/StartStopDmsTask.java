/*
 * Starts or stops the server through the bound service interface in the background, showing a
 * progress summary and disabling the switch meanwhile. Afterwards the switch is set from whether
 * the server is actually running, not from the task's result. When the server is running, the
 * friendly name is read again by a name task given a null name.
 */
package com.belrobex.dixim.android.dms;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;

/**
 * This class is AsyncTask subclass to start/stop DLNA Server.
 *
 */
class StartStopDmsTask extends AsyncTask<Void, Void, Boolean> {

	final DmsActivity.DmsPreferenceFragment fragment;

	private IDmsService dmsService;
	private CheckBoxPreference startStopPref;
	private boolean start;
	
	
	public StartStopDmsTask(DmsActivity.DmsPreferenceFragment fragment, IDmsService dmsService, boolean start) {
		this.fragment = fragment;
		this.dmsService = dmsService;
		this.startStopPref = (CheckBoxPreference) fragment.findPreference( "start_stop_dms_control" );
		this.start = start;
	}
	
	
	@Override
	protected void onPreExecute() {
		
		// 処理中メッセージ表示
		if (start) {
			startStopPref.setSummary( R.string.start_dms_in_progress );
		} else {
			startStopPref.setSummary( R.string.stop_dms_in_progress );
		}
		
		startStopPref.setEnabled(false);
	}

	
	@Override
	protected Boolean doInBackground(Void... params) {

		boolean result = true;
		
		// Without a bound service nothing is called and the result is false.
		if (dmsService==null) {
			result = false;
			
		} else {
			try {
				if (start) {
					result = dmsService.start();
				} else {
					// Stopping reports no result, so the outcome stays true unless a
					// RemoteException occurs.
					dmsService.stop();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				result = false;
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute( Boolean isStartService ) {
		updateButton( isStartService );
	}

	
	protected void updateButton( Boolean isSuccess ) {
		if (DmsService.isRunning()) {
			startStopPref.setSummary( R.string.stop_dms );
			
			// フレンドリーネームを取得して表示
			new FriendlyNameTask(fragment, null).execute();
		} else {
			startStopPref.setSummary( R.string.start_dms );
		}

		startStopPref.setChecked( DmsService.isRunning() );
		startStopPref.setEnabled(true);
	}


}
