/*
 * Lets the user choose the secure-storage upload folder through a preference fragment that binds
 * to the DMS service. The fragment starts and binds the service once its activity exists, and
 * unbinds on destroy only if binding succeeded. Preferences are inflated by initPreferences rather
 * than in the lifecycle methods, so the list and its change listener exist only after it runs. The
 * non-secure choice is always hidden, and the secure choice is hidden unless more than one secure
 * folder exists. Two alert dialogs report an invalid upload folder and an SD card warning.
 */
package com.belrobex.dixim.android.dms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.belrobex.dixim.android.dms.support.DmsUtils;

/**
 * This class is Activity for setting Upload Dir.
 *
 */
public class UploadDirSettingActivity extends Activity {

	private UploadDirSettingPreferenceFragment preferenceFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// On recreation the fragment manager restores the existing fragment, so a new one is added
		// only on first creation and the field stays null otherwise.
		if (savedInstanceState == null) {
			preferenceFragment = new UploadDirSettingPreferenceFragment();
			getFragmentManager().beginTransaction().replace(android.R.id.content, preferenceFragment).commit();
		}
	}

	/**
	 * Preference fragment of UploadDirSettingActivity.
	 */
	public static class UploadDirSettingPreferenceFragment extends PreferenceFragment {

		/**
		 * Dialog ids understood by createDialog; any other id yields no dialog.
		 */
		private static final int DIALOG_INVALID_UPLOAD_DIR = 1;
		private static final int DIALOG_SDCARD_WARNING     = 2;


		private UploadDirServiceConnection serviceConnection;
		/**
		 * True only while a bindService call has succeeded and has not yet been undone.
		 */
		private boolean serviceBound = false;
		IDmsService dmsService = null;
		ListPreference secureUploadPref;
		ListPreference nonSecureUploadPref;
		DirSelection secureDirs;
		private DirSelection nonSecureDirs;

		/**
		 * Created here so the same connection object is used for binding and unbinding.
		 */
		public UploadDirSettingPreferenceFragment() {
            serviceConnection = new UploadDirServiceConnection(UploadDirSettingPreferenceFragment.this);
		}
		
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// Finishing here also skips binding, so serviceBound stays false and onDestroy does
			// not unbind.
			if (!DmsService.isRunning()) {
				getActivity().finish();
				return;
			}
			
			Intent intent = new Intent(getActivity(), DmsService.class);
			// Started before binding so the service keeps running independently of this binding.
			getActivity().startService(intent);
			serviceBound = getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
		



        final void initPreferences() {
            getPreferenceManager().setSharedPreferencesName("com.belrobex.dixim.android.dms.fujitsu.q5_preferences");
            addPreferencesFromResource(R.xml.upload_dir_setting);

            // ListPreference取得
            secureUploadPref = (ListPreference) findPreference("preference_upload_dir_setting_secure");
            nonSecureUploadPref = (ListPreference) findPreference("preference_upload_dir_setting_non_secure");

            secureDirs = DmsUtils.getSecureDirs(getActivity());
            nonSecureDirs = DmsUtils.getMainDirs(getActivity());

            // With one or zero secure folders the list is removed. For example, a single entry
            // hides it, while three entries show it with the stored index's label as summary.
            if (secureDirs.getValues().size() <= 1) {
                // Secure Dirがなければ、secureDirPrefを非表示にする
                PreferenceScreen prefScreen = (PreferenceScreen) findPreference("root");
                prefScreen.removePreference(secureUploadPref);

            } else {
                // The stored index must be within the secure labels array, or the lookup throws.
                int secureDirIndex = PreferenceHelper.getSecureUploadDirIndex(getActivity());
                setupDirPreference(secureUploadPref, secureDirs, secureDirs.getLabels()[secureDirIndex].toString());
                secureUploadPref.setOnPreferenceChangeListener(new UploadDirPreferenceChangeListener(UploadDirSettingPreferenceFragment.this));
            }

            // nonSecureUploadPrefは常に非表示にする
            PreferenceScreen prefScreen = (PreferenceScreen) findPreference("root");
            prefScreen.removePreference(nonSecureUploadPref);
    	}


        /**
         * カテゴリのList設定をする
         *
         * @param pref
         * @param dirSelection
         * @param summary
         */
        private void setupDirPreference(ListPreference pref, DirSelection dirSelection, String summary) {

            // 表示Labelと値を登録
            pref.setEntries(dirSelection.getLabels());
            // Entries show the labels while the stored values are index labels, and the first
            // index label is the default.
            pref.setEntryValues(dirSelection.getIndexLabels());
            pref.setDefaultValue(dirSelection.getIndexLabels()[0].toString());

            // Summaryを登録
            pref.setSummary(summary);
        }
    	

        @Override
        public void onResume() {
            super.onResume();

            // Checked again on resume in case the server stopped while the screen was hidden.
            if (!DmsService.isRunning()) {
                getActivity().finish();
            }
        }


        @Override
    	public void onDestroy() {
    		super.onDestroy();
    		
    		// serviceBound records whether bindService succeeded. Unbinding a
    		// connection that was never bound throws IllegalArgumentException.
    		if (serviceBound) {
    			getActivity().unbindService(serviceConnection);
    			serviceBound = false;
    		}
    	}

        private Dialog createDialog(int id) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            switch(id) {
            case DIALOG_INVALID_UPLOAD_DIR:
                builder.setIcon(R.drawable.ic_dialog_alert);
                builder.setTitle(R.string.dms_app_name);
                builder.setMessage(R.string.invalid_upload_dir);
                builder.setPositiveButton(R.string.alert_dialog_ok, new UploadDirDialogListener(UploadDirSettingPreferenceFragment.this));
                break;
            case DIALOG_SDCARD_WARNING:
                builder.setIcon(R.drawable.ic_dialog_alert);
                builder.setTitle(R.string.dms_app_name);
                builder.setMessage(R.string.select_sdcard_warning_msg_upload);
                builder.setPositiveButton(R.string.alert_dialog_ok, new UploadDirDismissListener(UploadDirSettingPreferenceFragment.this));
                break;
            default:
                // Unknown ids return null, which showDialog logs instead of showing a dialog.
                return null;
            }

            return builder.create();
        }

        final void showDialog(int id) {
            Dialog dialog;

            dialog = createDialog(id);
            if (dialog != null) {
                dialog.show();
            } else {
                Log.e(UploadDirSettingPreferenceFragment.class.getSimpleName(), "!! not show Dialog. id=" + id);
            }
        }

    }
}
