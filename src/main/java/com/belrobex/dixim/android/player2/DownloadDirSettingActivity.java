package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.belrobex.dixim.android.dmp.customize.DirectoryCache;

/**
 * This class is Activity for setting the download directory. Built like
 * dms/UploadDirSettingActivity.
 */
public class DownloadDirSettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new DownloadDirSettingPreferenceFragment()).commit();
		}
	}

	/**
	 * Preference fragment of DownloadDirSettingActivity: one list of the internal directories.
	 */
	public static class DownloadDirSettingPreferenceFragment extends PreferenceFragment {
		SelectableItems directories;
		ListPreference listPreference;
		/** The preference whose summary shows the chosen directory. */
		Preference summary;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The preferences name must be set before inflation, so values are stored in the
			// settings file.
			getPreferenceManager().setSharedPreferencesName("com.belrobex.dixim.android.dmp.fujitsu.q5_preferences");
			addPreferencesFromResource(R.xml.download_dir_setting);

			listPreference = (ListPreference) findPreference(DownloadPreferences.PREF_DOWNLOAD_DIR_SECURE);
			summary = listPreference;
			directories = DirectoryCache.getInternalDirectories(getActivity());

			// Entry values are the index labels, so the stored value is an index string.
			listPreference.setEntries(directories.getLabelArray());
			listPreference.setEntryValues(directories.getIndexArray());
			int index = DownloadPreferences.getSecureDownloadDirIndex(getActivity());
			if (index < directories.getLabelArray().length) {
				summary.setSummary(directories.getLabelArray()[index]);
			}
			listPreference.setOnPreferenceChangeListener(new DownloadDirChangeListener(this));

			// The non-secure choice is not offered on this screen.
			Preference nonSecure = findPreference(DownloadPreferences.PREF_DOWNLOAD_DIR_NON_SECURE);
			if (nonSecure != null) {
				getPreferenceScreen().removePreference(nonSecure);
			}
		}

		/**
		 * Tells the user that the chosen location has no usable download area.
		 */
		final void showUnavailableError() {
			new AlertDialog.Builder(getActivity())
					.setIcon(R.drawable.ic_dialog_alert)
					.setTitle(R.string.dmp_app_name)
					.setMessage(R.string.invalid_download_dir)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}
	}
}
