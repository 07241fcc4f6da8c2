/*
 * Reads the server's default access permission on a background thread and shows it on the
 * "default_access_setting" checkbox, which stays disabled while the read runs.
 */
package com.belrobex.dixim.android.dms;

import android.os.AsyncTask;
import android.preference.CheckBoxPreference;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

class LoadDefaultAccessTask extends AsyncTask<Void, Void, Boolean> {

	final AccessControlActivity.AccessControlPreferenceFragment fragment;

	private CheckBoxPreference defaultPref;
	private String value;

	public LoadDefaultAccessTask(AccessControlActivity.AccessControlPreferenceFragment fragment) {
		this.fragment = fragment;

		// The preference is looked up here, so it must already exist in the fragment when the task
		// is built, since onPreExecute uses it directly.
		this.defaultPref = (CheckBoxPreference) fragment.findPreference("default_access_setting");
	}

	@Override
	protected void onPreExecute() {
		defaultPref.setEnabled(false);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadDefaultPermission(params);
	}

	protected Boolean loadDefaultPermission(Void... params) {
		// Runs off the UI thread; the result is kept in a field so that onPostExecute can read it
		// later.
		value = DmsHelper.acGetDefaultPermission();
		return (value == null) ? false : true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onDefaultLoaded(result);
	}

	protected void onDefaultLoaded(Boolean success) {
		if (success) {
			// Only the exact string "allow" checks the box; any other non-null value unchecks it.
			defaultPref.setChecked(value.equals("allow"));
		}
		// The checkbox is enabled again even after a failed load, in which case it keeps its
		// previous checked state.
		defaultPref.setEnabled(true);
	}

}
