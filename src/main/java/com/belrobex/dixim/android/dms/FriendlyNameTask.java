/*
 * Writes and reads the server's friendly name off the UI thread, then shows it as the summary of
 * the friendly-name preference, which stays disabled while the work runs. A null name skips the
 * write and only reads the current name.
 */
package com.belrobex.dixim.android.dms;

import android.os.AsyncTask;
import android.preference.EditTextPreference;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

/**
 * This class is AsyncTask subclass to set and get the friendly name of DLNA Server.
 *
 */
class FriendlyNameTask extends AsyncTask<Void, Void, Boolean> {

	final DmsActivity.DmsPreferenceFragment fragment;

	private EditTextPreference friendlyNamePref;
	private String friendlyName;
	
	
	public FriendlyNameTask(DmsActivity.DmsPreferenceFragment fragment, String friendlyName) {
		this.fragment = fragment;
		this.friendlyNamePref = (EditTextPreference) fragment.findPreference( "edit_friendly_name" );
		this.friendlyName = friendlyName;
	}
	
	
	@Override
	protected void onPreExecute() {
		// フレンドリーネーム編集のボタンをdisableにする
		friendlyNamePref.setEnabled(false);
	}

	
	@Override
	protected Boolean doInBackground(Void... params) {

		// フレンドリーネームの設定
		if (friendlyName != null && DmsHelper.setFriendlyName(friendlyName) == 0) {
			// Reached when a write was requested and it returned zero, so no name is read back and
			// the summary later shows the requested name.
			return false;
		}

		// Dmsから名前の取得
		friendlyName = DmsHelper.getFriendlyName();
		return true;
	}

	@Override
	protected void onPostExecute( Boolean isStartService ) {
		updateSummary( isStartService );
	}

	
	/**
	 * Runs on the UI thread. The summary is left unchanged when no name is known, but the
	 * preference is re-enabled either way.
	 */
	protected void updateSummary( Boolean isSuccess ) {
		if (friendlyName != null) {
			friendlyNamePref.setSummary(friendlyName);
		}
		
		friendlyNamePref.setEnabled(true);
	}


}
