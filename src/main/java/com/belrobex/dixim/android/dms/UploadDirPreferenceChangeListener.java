/*
 * Applies a newly chosen upload directory. It parses the index, asks the DMS service to select
 * that index as the secure and then the non-secure upload directory, stores the index and updates
 * the summary. The change is accepted only when both service calls succeed.
 */
package com.belrobex.dixim.android.dms;

import android.os.RemoteException;
import android.preference.Preference;

class UploadDirPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	final UploadDirSettingActivity.UploadDirSettingPreferenceFragment fragment;

	UploadDirPreferenceChangeListener(UploadDirSettingActivity.UploadDirSettingPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean result = false;
		// Unparseable or out-of-range values become index 0.
		int index = fragment.secureDirs.parseIndex((String)newValue);
		// With no bound service the change is rejected, so the preference keeps its old value.
		if (fragment.dmsService == null) {
			return result;
		}
		try {
			// If the secure selection fails, dialog 1 is shown and the non-secure selection is not
			// attempted.
			if (!fragment.dmsService.selectUploadDirSecure(index)) {
				fragment.showDialog(1);
				return result;
			}
			if (!fragment.dmsService.selectUploadDirNonSecure(index)) {
				return result;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			return result;
		}

		fragment.nonSecureUploadPref.setValueIndex(index);
		// apply writes the stored index without blocking the UI thread.
		fragment.nonSecureUploadPref.getEditor().apply();

		// Update summary for selected directory
		fragment.secureUploadPref.setSummary(fragment.secureDirs.getLabels()[index]);
		if (fragment.secureDirs.getLabels()[index].equals(
				fragment.getActivity().getString(R.string.upload_dir_setting_caption_sdcard))) {
		}
		result = true;
		return result;
	}

}
