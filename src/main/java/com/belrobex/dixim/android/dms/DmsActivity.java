/*
 * Settings screen of the media server. The activity hosts a preference fragment and an options
 * menu for the network info and about dialogs. The fragment loads both preference resources,
 * attaches a listener to each setting, starts the server service and then binds it; the connection
 * hands the bound service back through setDmsService. While the screen is resumed, it listens for
 * Wi-Fi and server state broadcasts, and updateStateView enables the folder and access control
 * settings only while the server runs. Dialogs are tracked by id in one static set, so a given
 * dialog is open at most once.
 */
package com.belrobex.dixim.android.dms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.belrobex.dixim.android.dms.support.DmsUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings screen of the media server: start and stop, server name, network state, upload and
 * shared folders, access control, the screen dim notice, suspend control and auto stop.
 */
public class DmsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only on a fresh start; after recreation the restored fragment is kept, so no second copy
		// starts and binds the service.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(android.R.id.content, new DmsPreferenceFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.network_info:
			DialogHelper.showNetworkInfo(this);
			return true;
		case R.id.about:
			DialogHelper.showAboutDialog(this);
			return true;
		}
		// Any other item returns false, which leaves it unhandled here.
		Log.e(getClass().getSimpleName(), "Unknown options menu item is pushed.");
		return false;
	}

	/**
	 * The settings themselves. The service is started and bound here; its state broadcasts and
	 * Wi-Fi changes reach the screen through DmsStateReceiver.
	 */
	public static class DmsPreferenceFragment extends PreferenceFragment {

		/**
		 * These keys must match the preference keys used in the XML resources loaded in onCreate.
		 */
		private static final String KEY_START_STOP = "start_stop_dms_control";
		private static final String KEY_FRIENDLY_NAME = "edit_friendly_name";
		private static final String KEY_WIFI_SETTINGS = "wifi_settings";
		private static final String KEY_SCREEN_DIM = "screen_dim_wake_lock";
		private static final String KEY_AUTO_STOP = "preference_auto_stop_setting";

		// updateDmsState の引数、ダイアログID
		static final int DIALOG_SDCARD_UNUSABLE = 1;
		static final int DIALOG_SCREEN_DIM      = 2;
		static final int DIALOG_PORT_IN_USE     = 3;

		/**
		 * Ids of the dialogs on screen, so that a repeated broadcast doesn't open the same dialog
		 * twice. The dismiss listeners remove them.
		 */
		static Set<Integer> dialogIds = new HashSet<Integer>();

		/**
		 * The bound service that the start/stop preference drives; null while unbound.
		 */
		IDmsService startStopPref = null;

		/**
		 * The "don't show again" box of the screen dim dialog while that dialog is open.
		 */
		CheckBox screenDimCheckBox = null;

		private SuspendControlPreference suspendControlPref;
		/**
		 * One connection object and one receiver object per fragment, so the same instances go to
		 * unbind and unregister that went to bind and register, which Android requires.
		 */
		private ServiceConnection serviceConnection = new DmsServiceConnection(this);
		private BroadcastReceiver stateReceiver = new DmsStateReceiver(this);
		private boolean bound = false;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// The file must be set before the screens are inflated.
			getPreferenceManager().setSharedPreferencesName(DmsUtils.preferencesName);
			// Both resources add to the same screen, with the auto stop settings after the main
			// ones.
			addPreferencesFromResource(R.xml.preferences);
			addPreferencesFromResource(R.xml.auto_stop_preferences);

			findPreference(KEY_START_STOP).setOnPreferenceChangeListener(new ToggleSyncChangeListener(this));
			Preference friendlyNamePref = findPreference(KEY_FRIENDLY_NAME);
			friendlyNamePref.setOnPreferenceClickListener(new EditTextClickListener(this));
			friendlyNamePref.setOnPreferenceChangeListener(new FriendlyNameChangeListener(this));
			findPreference(PreferenceHelper.UPLOAD_DIR_SETTING).setOnPreferenceClickListener(new UploadDirClickListener(this));
			findPreference(PreferenceHelper.SYNC_DIR_SETTING).setOnPreferenceClickListener(new SyncDirSettingClickListener(this));
			findPreference(PreferenceHelper.ACCESS_CONTROL_KEY).setOnPreferenceClickListener(new AccessControlClickListener(this));
			ListPreference screenDimPref = (ListPreference) findPreference(KEY_SCREEN_DIM);
			screenDimPref.setOnPreferenceChangeListener(new ScreenDimChangeListener(this));
			// At start the summary shows the label of the stored choice.
			screenDimPref.setSummary(screenDimPref.getEntry());

			suspendControlPref = new SuspendControlPreference(getActivity());
			// The suspend control preference is built in code and added after the XML ones.
			getPreferenceScreen().addPreference(suspendControlPref);

			findPreference(KEY_AUTO_STOP).setOnPreferenceChangeListener(new SyncIntervalChangeListener(this));
			// When auto stop is off the list is set to "0"; otherwise it is set to the stored
			// delay, so a 30 minute delay gives "30".
			applySyncInterval(String.valueOf(PreferenceHelper.isAutoStopEnabled(getActivity())
					? PreferenceHelper.getAutoStopDelayMinutes(getActivity()) : 0));

			// The state is shown before the service is bound, read from DmsService's static state.
			updateStateView(DmsService.getState());

			// Started before binding, so the server outlives this screen.
			Intent intent = new Intent(getActivity(), DmsService.class);
			getActivity().startService(intent);
			// bound records whether the bind succeeded, so that onDestroy unbinds only then.
			bound = getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}

		@Override
		public void onResume() {
			super.onResume();

			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.wifi.STATE_CHANGE");
			filter.addAction(DmsService.ACTION_STATE_CHANGED);
			// Registered in onResume and unregistered in onPause, so broadcasts that arrive while
			// paused are not received; the next two calls re-read both states instead.
			getActivity().registerReceiver(stateReceiver, filter);
			suspendControlPref.register();

			refreshWifiStatus();
			updateStateView(DmsService.getState());
		}

		@Override
		public void onPause() {
			super.onPause();

			getActivity().unregisterReceiver(stateReceiver);
			suspendControlPref.unregister();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();

			if (bound) {
				getActivity().unbindService(serviceConnection);
				bound = false;
			}
			// The set is static and outlives this fragment; clearing it lets a new screen show
			// each dialog again.
			dialogIds.clear();
		}

		final void setDmsService(IDmsService dmsService) {
			startStopPref = dmsService;
			suspendControlPref.setDmsService(dmsService);
			// A null service means unbound, and only a bound service can be asked for the current
			// name.
			if (dmsService != null) {
				// 現在のサーバ名を表示
				new FriendlyNameTask(this, null).execute();
			}
		}

		/**
		 * Shows the dialog for a server state: DIALOG_SDCARD_UNUSABLE, DIALOG_SCREEN_DIM or
		 * DIALOG_PORT_IN_USE.
		 */
		final void updateDmsState(int dialogId) {
			// The screen dim notice is skipped once "don't show again" has been chosen; the other
			// dialogs always go through showDialog.
			if (dialogId == DIALOG_SCREEN_DIM && isScreenDimNoticeHidden()) {
				return;
			}
			showDialog(dialogId);
		}

		/**
		 * Shows a server state on the start/stop preference. The folder and client settings are
		 * usable only while the server runs.
		 */
		final void updateStateView(int state) {
			CheckBoxPreference startStop = (CheckBoxPreference) findPreference(KEY_START_STOP);
			switch(state) {
			// While starting or stopping, the box is disabled so the server can't be toggled in
			// mid-change.
			case DmsService.STATE_STARTING:
				startStop.setSummary(R.string.start_dms_in_progress);
				startStop.setEnabled(false);
				break;
			case DmsService.STATE_STOPPING:
				startStop.setSummary(R.string.stop_dms_in_progress);
				startStop.setEnabled(false);
				break;
			default:
				// Any other state, such as stopped, shows the start summary, unchecks the box and
				// enables it.
				startStop.setSummary(state == DmsService.STATE_RUNNING ? R.string.stop_dms : R.string.start_dms);
				startStop.setChecked(state == DmsService.STATE_RUNNING);
				startStop.setEnabled(true);
				break;
			}

			boolean running = state == DmsService.STATE_RUNNING;
			findPreference(PreferenceHelper.UPLOAD_DIR_SETTING).setEnabled(running);
			findPreference(PreferenceHelper.SYNC_DIR_SETTING).setEnabled(running);
			findPreference(PreferenceHelper.ACCESS_CONTROL_KEY).setEnabled(running);
		}

		final void refreshWifiStatus() {
			findPreference(KEY_WIFI_SETTINGS).setSummary(isNetworkReady()
					? R.string.wifi_settings_connected : R.string.wifi_settings_disconnected);
		}

		final boolean isNetworkReady() {
			ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only Wi-Fi counts, so a mobile data connection reports disconnected; a null
			// NetworkInfo also counts as not ready.
			NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			return info != null && info.isConnected();
		}

		final String normalizeFriendlyName(String friendlyName) {
			// Leading and trailing spaces are dropped, so "  My Server " becomes "My Server".
			return friendlyName.trim();
		}

		/**
		 * Shows the auto stop delay in minutes, "0" meaning off.
		 */
		final void applySyncInterval(String minutes) {
			ListPreference pref = (ListPreference) findPreference(KEY_AUTO_STOP);
			// getEntry then gives the label of the entry whose value matches, so "0" shows the
			// label of the off entry.
			pref.setValue(minutes);
			pref.setSummary(pref.getEntry());
		}

		/**
		 * The "don't show again" box of the screen dim dialog sets the screen dim preference.
		 */
		final void applyCheckBoxState(boolean checked) {
			ListPreference pref = (ListPreference) findPreference(KEY_SCREEN_DIM);
			// Checked means the notice is hidden from now on; isScreenDimNoticeHidden reads back
			// this same value.
			pref.setValue(getString(checked
					? R.string.preference_screen_dim_wake_lock_not_show
					: R.string.preference_screen_dim_wake_lock_show));
			pref.setSummary(pref.getEntry());
		}

		private boolean isScreenDimNoticeHidden() {
			ListPreference pref = (ListPreference) findPreference(KEY_SCREEN_DIM);
			// The stored value is compared with the string resource, so the list's entry values
			// must be these same resource strings.
			return getString(R.string.preference_screen_dim_wake_lock_not_show).equals(pref.getValue());
		}

		private void showDialog(int id) {
			// An id already in the set means that dialog is open, so a repeated broadcast returns
			// here.
			if (dialogIds.contains(Integer.valueOf(id))) {
				return;
			}
			Dialog dialog = createDialog(id);
			// Unknown ids yield null and are logged but not added to the set.
			if (dialog == null) {
				Log.e(DmsPreferenceFragment.class.getSimpleName(), "!! not show Dialog. id=" + id);
				return;
			}
			// The id is added only after the dialog is created and before it is shown.
			dialogIds.add(Integer.valueOf(id));
			dialog.show();
		}

		private Dialog createDialog(int id) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setIcon(R.drawable.ic_dialog_alert);
			builder.setTitle(R.string.dms_app_name);
			DialogInterface.OnDismissListener dismissListener;

			switch(id) {
			case DIALOG_SDCARD_UNUSABLE:
				builder.setMessage(R.string.sdcard_unusable_message);
				builder.setPositiveButton(R.string.alert_dialog_ok, null);
				dismissListener = new ActivityFinishDismissListener(this, id);
				break;
			case DIALOG_SCREEN_DIM:
				View view = getActivity().getLayoutInflater().inflate(R.layout.wake_lock_alert_dialog, null);
				// The field keeps the box while the dialog is open, and the box starts checked
				// when the notice is already hidden.
				screenDimCheckBox = (CheckBox) view.findViewById(R.id.confirm_to_show_after_next);
				screenDimCheckBox.setChecked(isScreenDimNoticeHidden());
				screenDimCheckBox.setOnClickListener(new CheckBoxClickListener(this));
				builder.setView(view);
				builder.setPositiveButton(R.string.alert_dialog_ok, null);
				dismissListener = new DialogDismissListener(this, id);
				break;
			case DIALOG_PORT_IN_USE:
				builder.setMessage(R.string.upnp_port_in_use_message);
				builder.setPositiveButton(R.string.alert_dialog_ok, null);
				dismissListener = new FinishOnDismissListener(this, id);
				break;
			default:
				return null;
			}

			// Each case that reaches this point has set dismissListener, and the default case has
			// already returned.
			AlertDialog dialog = builder.create();
			dialog.setOnDismissListener(dismissListener);
			return dialog;
		}
	}
}
