/*
 * Hosts a settings screen and provides static helpers that read and write playback, upload,
 * rotation and message preferences, which other screens can call without opening the activity. The
 * activity itself only places a SettingsPreferenceFragment in its content area and closes when the
 * Up arrow is tapped. Most values live in one named SharedPreferences file opened in multi-process
 * mode, but the target-select mode and the saved device UDNs go through PreferenceStore and the
 * content resolver, and the L/R confirmation uses the default preferences. The fragment binds to a
 * DMS service in onCreate and unbinds in onDestroy, refreshes every summary in onResume, and
 * watches the system auto-rotate setting between onResume and onPause.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;

import com.belrobex.dixim.android.dmp.customize.DirectoryCache;
import com.belrobex.dixim.android.dms.IDmsService;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.ActivateDataHome;
import com.belrobex.dixim.android.util.EnvironmentUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("deprecation")
public class SettingsActivity extends Activity {
	/**
	 * Keys from here down are also the keys the fragment passes to findPreference, so each must
	 * match a key in the settings XML for those lookups to find an entry.
	 */
	public static final String PREF_ACTIVATION = "preference_activation";
	public static final String PREF_ACTIVATION_CHECK = "preference_activation_check";
	public static final String PREF_ROTATION = "preference_rotation";
	public static final String PREF_RESET_MESSAGE = "preference_reset_message";
	public static final String PREF_REC_PROGRAM_PLAYBACK_SETTING = "preference_rec_program_playback_setting";
	public static final String PREF_LAST_CONNECTION_IS_REMOTE = "preference_last_connection_is_remote";
	public static final String IGNORE_ERROR_DEVICES = "ignore_error_devices";

	public static final String PREF_AUTO_DOWNLOAD = "preference_auto_download";

	/**
	 * The three DIGA keys below are spelled with the "prefrence_" prefix, and stored values are
	 * found under that exact spelling.
	 */
	public static final String PREF_DIGA_TRANSFERRED = "prefrence_diga_transferred";

	public static final String PREF_DIGA_TARGET = "prefrence_diga_target";

	public static final String PREF_DIGA_TERM = "prefrence_diga_term";

	public static final String VALUE_ONE_DAY = "aday";
	public static final String VALUE_THREE_DAYS = "threedays";
	public static final String VALUE_ONE_WEEK = "aweek";
	public static final String VALUE_ALL = "all";

	/**
	 * Holds the same text as VALUE_AUTO, so either constant matches the stored
	 * automatic-resolution value.
	 */
	public static final String VALUE_AUTO_OPTION = "auto";
	public static final String VALUE_DISPLAY = "display";
	public static final String VALUE_DO_NOT_DISPLAY = "donotdisplay";

	/** DMS Setting */
	private static final String PREF_DMS_SETTING_CATEGORY = "prefrence_dms_setting_category";
	/**
	 * Both DMS keys are private because only the fragment uses them, either to attach the launch
	 * listener or to remove the whole category when the DMP package is absent.
	 */
	private static final String PREF_DMS_SETTING = "prefrence_dms_setting";

	/** 再生時の解像度選択: high */
	private static final String VALUE_HIGH = "high";

	/**
	 * Default for the remote resolution style; it has the same text as VALUE_REMOTE_LOW_RES, so a
	 * missing value reads as remote low.
	 */
	private static final String VALUE_REMOTE_LOW = "remote_low";

	/**
	 * Default buffering-size value, returned as a string because the list preference stores its
	 * entry values as strings.
	 */
	private static final String VALUE_ZERO = "0";

	/** Target Player: 再生プレイヤー選択 */
	public static final String PREF_TARGET_PLAYER = "prefrence_target_player";
	/**
	 * Key of the entry that shows the chosen DMR; the UDN itself is saved under "LAST_DMR" in
	 * PreferenceStore, not under this key.
	 */
	public static final String PREF_TARGET_DMR = "prefrence_target_dmr";

	/** Target DMS: アップロード先DMS選択 */
	public static final String PREF_UPLOAD_TARGET_DMS = "prefrence_upload_target_dms";

	/** ローカルモード */
	public static final String VALUE_LOCAL = "local";

	/** リモートモード */
	public static final String VALUE_REMOTE = "remote";

	/** 自動選択モードへの切り替え */
	public static final String PREF_AUTO_SELECT_RES = "prefrence_auto_select_res";

	/** 再生時の解像度: 自動選択モード */
	public static final String VALUE_AUTO = "auto";

	/** 再生時の解像度選択: 自動選択モードでの解像度選択 */
	public static final String PREF_SELECT_RES_STYLE = "prefrence_select_res_style";

	/** 再生時の解像度選択: 自動選択モードでの解像度選択: high */
	public static final String VALUE_HIGH_RES = "high";

	/** 再生時の解像度選択: 自動選択モードでの解像度選択: original */
	public static final String VALUE_ORIGINAL = "original";

	/** 再生時の解像度選択: リモートモードでの解像度選択 */
	public static final String PREF_REMOTE_SELECT_RES_STYLE = "prefrence_remote_select_res_style";

	/** 再生時の解像度選択: リモートモードでの解像度選択: high */
	public static final String VALUE_REMOTE_HIGH = "remote_high";

	/** 再生時の解像度選択: リモートモードでの解像度選択: medium */
	public static final String VALUE_REMOTE_MEDIUM = "remote_medium";

	/** 再生時の解像度選択: リモートモードでの解像度選択: low */
	public static final String VALUE_REMOTE_LOW_RES = "remote_low";

	/** 再生時の解像度選択: バッファリングサイズ選択. */
	public static final String PREF_SELECT_BUFFERING_SIZE = "prefrence_select_buffering_size";

	/** Target Mode: 再生対象プレイヤー選択 */
	public static final String PREF_TARGET_SELECT = "prefrence_target_select";

	/** Main Upload Select: メインメニューからのアップロード時のTargetDMS選択 */
	public static final String PREF_UPLOAD_SELECT = "prefrence_upload_select";

	/**
	 * Same key text as PREF_OTHER_CATEGORY; the fragment looks the category up through
	 * PREF_OTHER_CATEGORY when removing the DLNA checkbox.
	 */
	public static final String PREF_OTHER = "preference_other";
	/** プレイヤー設定: サムネイルの取得 */
	public static final String PREF_OTHER_GET_THUMBNAILS = "preference_other_get_thumbnails";
	/** プレイヤー設定: DLNAモード完全無視 */
	public static final String PREF_OTHER_IGNORE_DLNA_MODE = "preference_other_ignore_dlna_mode";

	public static final String PREF_OTHER_RESUME_PLAY = "preference_other_resume_play";

	public static final String PREF_OTHER_CATEGORY = "preference_other";

	/**
	 * Stored in the default SharedPreferences, unlike most keys here, so readers must use
	 * isConfirmLr and setConfirmLr rather than getSettingsPreferences.
	 */
	public static final String PREF_CONFIRM_LR = "preference_confirm_lr";

	/**
	 * Target-select values: with VALUE_PRESELECT a saved device is used, and with
	 * VALUE_SELECT_EACH the fragment disables the saved-device entries in onResume.
	 */
	public static final String VALUE_PRESELECT = "preselect";
	public static final String VALUE_SELECT_EACH = "selecteach";

	/**
	 * Key of the root PreferenceScreen, from which whole categories are removed when their
	 * features are not offered.
	 */
	public static final String PREF_ROOT = "root";

	/**
	 * 初回のプレイヤープリファレンス修正が済んでいるか false: まだ true: もう修正済み
	 */
	static boolean playerSettingFixed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Shows the Up arrow; onOptionsItemSelected treats android.R.id.home as a request to close
		// this screen.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Replacing android.R.id.content makes the preference fragment fill the whole window, with
		// no layout file of its own.
		getFragmentManager().beginTransaction()
			.replace(android.R.id.content, new SettingsPreferenceFragment())
			.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {
		// Up simply finishes, returning to whichever activity opened settings rather than to a
		// fixed parent.
		case android.R.id.home:
			finish();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * SharedPreferencesのインスタンスを返す
	 */
	public static SharedPreferences getSettingsPreferences(Context context) {
		// Opens the same named file the fragment sets through setSharedPreferencesName, so values
		// changed on screen and values read by these helpers stay in one place. MODE_MULTI_PROCESS
		// lets a reader in another process see newer values when the file is opened again.
		SharedPreferences prefs = context.getSharedPreferences(
			"com.belrobex.dixim.android.dmp.fujitsu.q5_preferences",
			Activity.MODE_MULTI_PROCESS);
		// Callers treat a null result as "no preferences" and fall back to their own defaults, so
		// every reader below keeps that fallback.
		if (prefs == null) {
			return null;
		}
		return prefs;
	}

	public static void initDmsHelper(Context context) {
		// Loads the rating settings through RatingSettings; despite its name nothing else is
		// prepared here.
		RatingSettings.loadRatingSetting(context);
	}

	/**
	 * 再生プレイヤーがローカルかどうか.
	 * 
	 * <p>
	 * 既定値ではローカルとみなす.
	 * </p>
	 * 
	 * @param context
	 * @return true: ローカル再生, false: リモート再生
	 */
	public static boolean isPlayerLocal(Context context) {
		SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return true;
		}
		// Any stored value other than VALUE_LOCAL counts as remote, and a missing key reads as
		// local, so a fresh install plays locally.
		String prefValue = prefs.getString(
			SettingsActivity.PREF_TARGET_PLAYER,
			SettingsActivity.VALUE_LOCAL);
		return prefValue.equals(SettingsActivity.VALUE_LOCAL);

	}

	public static String getLastDmr(Context context) {

		// The last DMR UDN lives in PreferenceStore under "LAST_DMR", so it can be null when none
		// has been chosen; setLastDmr writes it.
		String value = PreferenceStore.getUdnByName(
			context.getContentResolver(), "LAST_DMR");

		return value;

	}

	public static Boolean isAutoSelectRes(Context context) {
		SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return true;
		}
		// Returns true when the key is missing, so automatic resolution is on until a different
		// value is stored.
		String prefValue = prefs.getString(PREF_AUTO_SELECT_RES, VALUE_AUTO);
		return prefValue.equals(VALUE_AUTO);
	}

	public static Boolean isHighResStyle(Context context) {
		// The comparison of VALUE_HIGH with itself always yields true, so when no preferences are
		// available the high style is assumed, matching the VALUE_HIGH default of the getString
		// call below.
		Boolean defValue = VALUE_HIGH.equals(VALUE_HIGH);
		SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return defValue;
		}
		String prefValue = prefs.getString(PREF_SELECT_RES_STYLE, VALUE_HIGH);
		return prefValue.equals(VALUE_HIGH);
	}

	public static Boolean isOriginalResStyle(Context context) {
		// Compares "high" with "original", which is false; with no preferences the style therefore
		// reads as high, not original, matching the getString default.
		Boolean defValue = VALUE_HIGH.equals(VALUE_ORIGINAL);
		SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return defValue;
		}
		String prefValue = prefs.getString(PREF_SELECT_RES_STYLE, VALUE_HIGH);
		return prefValue.equals(VALUE_ORIGINAL);
	}

	public static Boolean isRemoteHighResStyle(Context context) {
		// "remote_low" compared with "remote_high" is false, so without preferences the remote
		// style is treated as low rather than high.
		Boolean defValue = VALUE_REMOTE_LOW.equals(VALUE_REMOTE_HIGH);
		SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return defValue;
		}
		String prefValue = prefs.getString(PREF_REMOTE_SELECT_RES_STYLE,
			VALUE_REMOTE_LOW);
		return prefValue.equals(VALUE_REMOTE_HIGH);
	}

	public static Boolean isRemoteMediumResStyle(Context context) {
		// Likewise false, because the fallback remote style is low; only a stored "remote_medium"
		// makes this return true.
		Boolean defValue = VALUE_REMOTE_LOW.equals(VALUE_REMOTE_MEDIUM);
		SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return defValue;
		}
		String prefValue = prefs.getString(PREF_REMOTE_SELECT_RES_STYLE,
			VALUE_REMOTE_LOW);
		return prefValue.equals(VALUE_REMOTE_MEDIUM);
	}

	public static String getBufferingSize(Context context) {
		SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return VALUE_ZERO;
		}
		// Returns the raw entry value; "0" is the default both when the key is missing and when
		// preferences cannot be opened.
		return prefs.getString(PREF_SELECT_BUFFERING_SIZE, VALUE_ZERO);
	}

	public static Boolean setAutoSelectRes(Context context, String value) {
		SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return false;
		}
		// commit writes synchronously and its result is returned, so the caller learns whether the
		// value reached disk; false also covers the no-preferences case.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_AUTO_SELECT_RES, value);
		return editor.commit();
	}

	public static String getTargetSelect(Context context) {
		String select_mode = readTargetSelect(context);
		// Empty and null are both read as "never set" and mapped to select-each, so callers never
		// see an empty mode. For example, a fresh install with nothing in PreferenceStore returns
		// "selecteach".
		if (select_mode == null || select_mode.equals("")) {
			return SettingsActivity.VALUE_SELECT_EACH;
		} else {
			return select_mode;
		}
	}

	public static String readTargetSelect(Context context) {
		// The mode goes through PreferenceStore via the content resolver instead of
		// SharedPreferences, so writers must use writeTargetSelect to keep the two paths in step.
		return PreferenceStore.getSettingValue(context.getContentResolver(),
			SettingsActivity.PREF_TARGET_SELECT);
	}

	public static void writeTargetSelect(Context context, String value) {
		PreferenceStore.saveSettingValue(context.getContentResolver(),
			SettingsActivity.PREF_TARGET_SELECT, value);
	}

	/**
	 * 最後にリモート選択をしたDMRをセットしておく.
	 */
	public static void setLastDmr(Context context, String udn) {
		// The mode is switched to preselect first, so after this call getTargetSelect returns
		// "preselect" and the fragment enables the saved-DMR entry on its next onResume.
		writeTargetSelect(context, SettingsActivity.VALUE_PRESELECT);
		PreferenceStore.saveUdnByName(context.getContentResolver(),
			"LAST_DMR", udn);
	}

	public static String getUploadSelect(Context context) {
		SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return VALUE_SELECT_EACH;
		}
		// Unlike the target-select mode, the upload mode is read from SharedPreferences,
		// defaulting to select-each.
		return prefs.getString(PREF_UPLOAD_SELECT, VALUE_SELECT_EACH);
	}

	public static boolean isGetThumbnails(Context context) {
		// Thumbnail fetching defaults to on, both for a missing key and when preferences cannot be
		// opened.
		final boolean DEFAULT = true;
		final SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return DEFAULT;
		}
		return prefs.getBoolean(PREF_OTHER_GET_THUMBNAILS, DEFAULT);
	}

	public static boolean isIgnoreDlnaMode(Context context) {
		// Ignoring the DLNA mode also defaults to on; the same true applies when preferences
		// cannot be opened.
		final boolean DEFAULT = true;
		final SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return DEFAULT;
		}
		return prefs.getBoolean(PREF_OTHER_IGNORE_DLNA_MODE, DEFAULT);
	}

	public static boolean isConfirmLr(Context context) {
		// この設定はデフォルトのプリフェレンスを使用する.
		SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(context);
		// Only the exact value "display" returns true; a missing key counts as display, and any
		// other stored text counts as do-not-display.
		return prefs.getString(PREF_CONFIRM_LR, VALUE_DISPLAY).equals(
			VALUE_DISPLAY);
	}

	public static Boolean setConfirmLr(Context context, String value) {
		// この設定はデフォルトのプリフェレンスを使用する.
		SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(context);
		// Writes to the default preferences with a synchronous commit and returns its success
		// flag.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_CONFIRM_LR, value);
		return editor.commit();
	}

	public static boolean isResumePlay(Context context) {
		// Resume playback defaults to on when the key is missing or preferences are unavailable.
		final boolean DEFAULT = true;
		final SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return DEFAULT;
		}
		return prefs.getBoolean(PREF_OTHER_RESUME_PLAY, DEFAULT);
	}

	/**
	 * DMPアプリのインストール有無
	 */
	public static boolean isDmpInstalled(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo dmp = null;
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent; the
			// empty catch leaves dmp null, so the method returns false instead of throwing.
			dmp = pm.getApplicationInfo(
				"com.belrobex.dixim.android.dmp.fujitsu.q5",
				PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return dmp != null;
	}

	/**
	 * Preference書き換え
	 */
	public static void fixPlayerSettingRemote(Context context) {
		SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			Log.i("SettingActivity", "fixPlayerSettingRemote:no preference");
			return;
		}
		// Forces the player target to remote and then sets the static flag; the fragment's
		// onCreate reads that flag and disables the target-player list, so the choice cannot be
		// changed again while the process lives.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREF_TARGET_PLAYER, VALUE_REMOTE);
		editor.commit();
		playerSettingFixed = true;

	}

	public static void setLastConnectionIsRemote(Context context,
		boolean isRemote) {
		SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			Log.e("SettingActivity", "setLastConnectionIsRemote:no preference");
			return;
		}
		// Saved with a synchronous commit; isLastConnectionRemote reads it back and defaults to
		// false when nothing was saved.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREF_LAST_CONNECTION_IS_REMOTE, isRemote);
		editor.commit();
	}

	public static boolean isLastConnectionRemote(Context context) {
		final boolean DEFAULT = false;
		final SharedPreferences prefs = getSettingsPreferences(context);
		if (prefs == null) {
			return DEFAULT;
		}
		return prefs.getBoolean(PREF_LAST_CONNECTION_IS_REMOTE, DEFAULT);
	}

    /**
     * エラーを無視するデバイスの一覧
     */
    public static Set getIgnoreErrorDevices(Context context) {
        SharedPreferences pref = getSettingsPreferences(context);
        // The set from getStringSet must not be changed in place, so its contents are copied into
        // a new HashSet that the caller may change freely. A missing key gives an empty set.
        Set<String> ignoreErrorDevices = pref.getStringSet(IGNORE_ERROR_DEVICES, Collections.<String>emptySet());
        Set<String> ret = new HashSet<>();
        ret.addAll(ignoreErrorDevices);
        return ret;
    }

    public static void addIgnoreErrorDevice(Context context, String udn) {
        SharedPreferences pref = getSettingsPreferences(context);
        Set<String> ret = getIgnoreErrorDevices(context);
        // add returns false for a UDN already present, in which case nothing is written; a changed
        // set is saved with apply, which writes to disk in the background.
        if (ret.add(udn)) {
            pref.edit().putStringSet(IGNORE_ERROR_DEVICES, ret).apply();
        }
    }

    public static void removeIgnoreErrorDevice(Context context, String udn) {
        SharedPreferences pref = getSettingsPreferences(context);
        Set<String> ret = getIgnoreErrorDevices(context);
        // Removing a UDN that is not in the set returns false and skips the write, so repeat
        // removals cost nothing.
        if (ret.remove(udn)) {
            pref.edit().putStringSet(IGNORE_ERROR_DEVICES, ret).apply();
        }
    }

	/**
	 * Builds the preference screen from the settings XML, wires a listener object to each entry
	 * that reacts to changes or clicks, removes entries for features that are not offered, and
	 * keeps summaries and enabled states in step with the stored values each time the screen
	 * resumes. Results from the upload-DMS, activation and DIGA target screens come back through
	 * onActivityResult.
	 */
	public static class SettingsPreferenceFragment extends
		PreferenceFragment {

		/**
		 * Extra name under which the DIGA target screen returns the chosen UDN; onActivityResult
		 * reads it for REQUEST_DIGA_TARGET.
		 */
		public static final String EXTRA_DIGA_TARGET = "digatarget";

		public static final String LOCAL_DMS = "LOCALDMS";

		private static final String KEY_DO_NOT_SHOW_WELCOME =
			"DoNotShowWelcomeMessage";
		private static final String KEY_DO_NOT_SHOW_DATA_USAGE_MENU =
			"DoNotShowDataUsageMsgDialogMenu";
		private static final String KEY_DO_NOT_SHOW_DATA_USAGE_PLAY =
			"DoNotShowDataUsageMsgDialogPlay";
		private static final String KEY_DO_NOT_SHOW_NEXT_DMS =
			"do_not_show_next_dms";

		/**
		 * The three request codes differ so onActivityResult can tell which screen is returning.
		 */
		private final static int REQUEST_UPLOAD_DMS = 1;
		private final static int REQUEST_ACTIVATION = 2;
		private final static int REQUEST_DIGA_TARGET = 3;

		/**
		 * Both flags start true and are not changed by the code here; when ignoreDlnaModeSupported
		 * is false, onCreate removes the DLNA checkbox from its category.
		 */
		private static boolean digaTargetSupported = true;
		private static boolean ignoreDlnaModeSupported = true;

		private ListPreference targetPlayerPreference;
		private ListPreference autoSelectResPreference;
		/**
		 * Package-private, unlike their neighbours, so other classes in this package can reach
		 * these two lists and the two entries below.
		 */
		ListPreference selectResStylePreference;
		ListPreference remoteSelectResStylePreference;
		private ListPreference bufferingSizePreference;
		private ListPreference targetSelectPreference;
		private ListPreference uploadSelectPreference;

		/** リモート再生の時のプレイヤー選択 */
		Preference targetDmrPreference;
		/** アップロード先DMS選択 */
		Preference uploadTargetDmsPreference;

		private CheckBoxPreference getThumbnailsPreference;
		private CheckBoxPreference ignoreDlnaModePreference;

		private CheckBoxPreference resumePlayPreference;
		private CheckBoxPreference rotationPreference;
		private ListPreference confirmLrPreference;
		private RatingSettings dmsHelper = null;

		/**
		 * Stays null until the service connection supplies it, so any use has to allow for null,
		 * as getDmsUdn does.
		 */
		IDmsService dmsService = null;

		/**
		 * Created along with the fragment and passed to bindService in onCreate; onDestroy unbinds
		 * the same instance.
		 */
		private ServiceConnection dmsServiceConnection =
			new SettingsServiceConnection(this);

		final String getDmsUdn() {
			// Returns null when the service is not yet connected or the remote call fails; the
			// RemoteException is only printed.
			String udn = null;
			try {
				if (dmsService != null) {
					udn = dmsService.getUdn();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return udn;
		}

		/**
		 * The Handler is made while the fragment is built, so observer callbacks are posted on the
		 * Looper of that thread.
		 */
		private ContentObserver rotationObserver =
			new SettingsContentObserver(this, new Handler());

		private Preference digaTargetPreference;
		private Preference digaTermPreference;

		final void syncRotationSetting() {
			// A non-zero ACCELEROMETER_ROTATION means auto-rotate is on, and the checkbox mirrors
			// it; the observer registered in onResume calls this again when the system value
			// changes.
			boolean b =
				Settings.System.getInt(getActivity().getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
			rotationPreference.setChecked(b);
		}

		@SuppressWarnings("deprecation")
		private String getTargetPlayerValue() {
			// The four getters below repeat the static helpers' defaults, but return the raw
			// stored string, which the summary updates need.
			SharedPreferences prefs = getSettingsPreferences(getActivity());
			if (prefs == null) {
				return SettingsActivity.VALUE_LOCAL;
			}
			return prefs.getString(PREF_TARGET_PLAYER, VALUE_LOCAL);
		}

		@SuppressWarnings("deprecation")
		private String getAutoSelectResValue() {
			SharedPreferences prefs = getSettingsPreferences(getActivity());
			if (prefs == null) {
				return VALUE_AUTO;
			}
			return prefs.getString(PREF_AUTO_SELECT_RES, VALUE_AUTO);
		}

		@SuppressWarnings("deprecation")
		private String getSelectResStyleValue() {
			SharedPreferences prefs = getSettingsPreferences(getActivity());
			if (prefs == null) {
				return VALUE_HIGH;
			}
			return prefs.getString(PREF_SELECT_RES_STYLE, VALUE_HIGH);
		}

		@SuppressWarnings("deprecation")
		private String getRemoteSelectResStyleValue() {
			SharedPreferences prefs = getSettingsPreferences(getActivity());
			if (prefs == null) {
				return VALUE_REMOTE_LOW;
			}
			return prefs.getString(PREF_REMOTE_SELECT_RES_STYLE,
				VALUE_REMOTE_LOW);
		}

		final void updateTargetPlayerSummary(String value) {
			// The entry-values and entries arrays are parallel: the index of the value in the
			// first picks the label in the second. The value must be one of the entry values,
			// because indexOf returns -1 for anything else and get(-1) throws
			// IndexOutOfBoundsException.
			List<String> values =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_target_player_entry_values));
			List<String> entries =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_target_player_entries));
			targetPlayerPreference.setSummary(entries.get(values.indexOf(value)));
		}

		@SuppressWarnings("deprecation")
		final void updateTargetSelectSummary(String value) {
			List<String> values =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_target_select_entry_values));
			List<String> entries =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_target_select_entries));
			// Besides setting the summary, this persists the value through PreferenceStore, so the
			// onResume refresh also writes the normalised mode back.
			PreferenceStore.saveSettingValue(
				getActivity().getContentResolver(),
				SettingsActivity.PREF_TARGET_SELECT, value);
			targetSelectPreference
				.setSummary(entries.get(values.indexOf(value)));
		}

		@SuppressWarnings("deprecation")
		final void updateUploadSelectSummary(String value) {
			// With a null value the not-set text goes on the upload target DMS entry, and the
			// select-mode summary is left as it was.
			if (value == null) {
				uploadTargetDmsPreference
					.setSummary(R.string.prefrence_not_setting_upload_dms);
				return;
			}
			List<String> values =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_upload_select_entry_values));
			List<String> entries =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_upload_select_entries));
			uploadSelectPreference
				.setSummary(entries.get(values.indexOf(value)));
		}

		final void updateAutoSelectResSummary(String value) {
			// The null checks in these summary methods let them run even when an entry was never
			// looked up.
			if (autoSelectResPreference == null) {
				return;
			}
			List<String> values =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_auto_select_res_entry_values));
			List<String> entries =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_auto_select_res_entries));
			autoSelectResPreference.setSummary(entries.get(values
				.indexOf(value)));
		}

		final void updateSelectResStyleSummary(String value) {
			if (selectResStylePreference == null) {
				return;
			}
			List<String> values =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_select_res_style_entry_values));
			List<String> entries =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_select_res_style_entries));
			selectResStylePreference.setSummary(entries.get(values
				.indexOf(value)));
		}

		final void updateRemoteSelectResStyleSummary(String value) {
			if (remoteSelectResStylePreference == null) {
				return;
			}
			List<String> values =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_remote_select_res_style_entry_values));
			List<String> entries =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_remote_select_res_style_entries));
			remoteSelectResStylePreference.setSummary(entries.get(values
				.indexOf(value)));
		}

		final void updateBufferingSizeSummary(String value) {
			if (bufferingSizePreference == null) {
				return;
			}
			List<String> values =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_select_buffering_size_entry_values));
			List<String> entries =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_select_buffering_size_entries));
			bufferingSizePreference.setSummary(entries.get(values
				.indexOf(value)));
		}

		/**
		 * DMRのフレンドリ名を表示する.
		 */
		final void updateTargetDmrSummary(String value) {
			// The summary falls back to the not-set text both when no UDN is saved and when
			// DmpHelper cannot give a friendly name for it, for example because that device is not
			// currently known.
			if (value == null) {
				targetDmrPreference.setSummary(R.string.prefrence_not_setting_dmr);
				return;
			}

			String friendlyName = DmpHelper.getFriendlyName(value);
			if (friendlyName == null) {
				targetDmrPreference.setSummary(R.string.prefrence_not_setting_dmr);
				return;
			}

			targetDmrPreference.setSummary(friendlyName);
		}

		final void updateConfirmLrSummary(String value) {
			if (confirmLrPreference == null) {
				return;
			}
			List<String> values =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_confirm_lr_entry_values));
			List<String> entries =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_confirm_lr_entries));
			// The value must be "display" or "donotdisplay"; onCreate normalises the stored value
			// to one of these before calling this.
			confirmLrPreference.setSummary(entries.get(values.indexOf(value)));
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Binds to the DMS service inside the DMP package by explicit class name;
			// BIND_AUTO_CREATE starts it if it is not running.
			Intent bindIntent =
				new Intent()
					.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5",
						"com.belrobex.dixim.android.dms.DmsService");
			getActivity().bindService(bindIntent, dmsServiceConnection,
				Context.BIND_AUTO_CREATE);
			// This must come before addPreferencesFromResource, so the inflated entries read and
			// write the same named file that getSettingsPreferences opens.
			getPreferenceManager().setSharedPreferencesName(
				"com.belrobex.dixim.android.dmp.fujitsu.q5_preferences");
			addPreferencesFromResource(R.xml.settings);

			// The setup steps below call findPreference, so they must follow
			// addPreferencesFromResource; setupDigaPreferences also refreshes the DIGA summaries
			// at once.
			setupDownloadPreferences();
			setupActivationPreferences();
			setupDigaPreferences();
			/** リモート選択時のプレイヤーセットアップ */
			targetPlayerPreference =
				(ListPreference) findPreference(PREF_TARGET_PLAYER);
			// Once fixPlayerSettingRemote has run in this process, the target-player list is shown
			// but disabled.
			targetPlayerPreference.setEnabled(!SettingsActivity.playerSettingFixed);
			targetDmrPreference = (Preference) findPreference(PREF_TARGET_DMR);
			targetPlayerPreference
				.setOnPreferenceChangeListener(new SettingsFragmentSecondChangeListener(
					this));
			targetPlayerPreference
				.setOnPreferenceClickListener(new SettingsFragmentResetClickListener(
					this));

			targetSelectPreference =
				(ListPreference) findPreference(PREF_TARGET_SELECT);
			// 再生対象の選択モードをセットする.
			String mode = SettingsActivity.readTargetSelect(getActivity());
			// Same null-or-empty rule as getTargetSelect, so the list starts on select-each when
			// nothing has been saved.
			if (mode == null || mode.equals("")) {
				mode = SettingsActivity.VALUE_SELECT_EACH;
			}
			targetSelectPreference.setValue(mode);

			targetSelectPreference
				.setOnPreferenceChangeListener(new SettingsFragmentModeChangeListener(
					this));
			targetSelectPreference
				.setOnPreferenceClickListener(new SettingsFragmentCheckClickListener(
					this));

			targetDmrPreference
				.setOnPreferenceClickListener(new SettingsFragmentDmrListClickListener(
					this));

			autoSelectResPreference =
				(ListPreference) findPreference(PREF_AUTO_SELECT_RES);
			autoSelectResPreference
				.setOnPreferenceChangeListener(new SettingsFragmentAutoChangeListener(
					this));
			autoSelectResPreference
				.setOnPreferenceClickListener(new SettingsFragmentRefreshClickListener(
					this));

			selectResStylePreference =
				(ListPreference) findPreference(PREF_SELECT_RES_STYLE);
			selectResStylePreference
				.setOnPreferenceChangeListener(new StringPreferenceChangeListener(
					this));

			setupRemoteSelectResStylePreference();

			bufferingSizePreference =
				(ListPreference) findPreference(PREF_SELECT_BUFFERING_SIZE);
			bufferingSizePreference
				.setOnPreferenceChangeListener(new ValuePreferenceChangeListener(
					this));

			uploadSelectPreference =
				(ListPreference) findPreference(PREF_UPLOAD_SELECT);
			// The upload mode is set from SharedPreferences through getUploadSelect, so the list
			// shows select-each when nothing is stored.
			uploadSelectPreference.setValue(SettingsActivity
				.getUploadSelect(getActivity()));
			uploadSelectPreference
				.setOnPreferenceChangeListener(new DmsSelectionChangeListener(
					this));

			uploadTargetDmsPreference =
				(Preference) findPreference(PREF_UPLOAD_TARGET_DMS);
			uploadTargetDmsPreference
				.setOnPreferenceClickListener(new UploadDmsClickListener(this));
			// Shows the saved upload DMS by friendly name, or the not-set text when no UDN is
			// saved or its name cannot be resolved.
			String uploadDms =
				PreferenceStore.getUdnByName(getActivity()
					.getContentResolver(), "UPLOAD_DMS");
			String friendlyName = null;
			if (uploadDms != null) {
				friendlyName = DmpHelper.getFriendlyName(uploadDms);
			}
			if (friendlyName == null) {
				uploadTargetDmsPreference
					.setSummary(R.string.prefrence_not_setting_upload_dms);
			} else {
				uploadTargetDmsPreference.setSummary(friendlyName);
			}

			{
				getThumbnailsPreference =
					(CheckBoxPreference) findPreference(PREF_OTHER_GET_THUMBNAILS);
				getThumbnailsPreference
					.setOnPreferenceChangeListener(new AcceptChangeListener(
						this));
			}

			ignoreDlnaModePreference =
				(CheckBoxPreference) findPreference(PREF_OTHER_IGNORE_DLNA_MODE);
			// When DLNA-mode ignoring is not offered, the checkbox is removed from the "other"
			// category rather than just disabled.
			if (ignoreDlnaModeSupported) {
				ignoreDlnaModePreference
					.setOnPreferenceChangeListener(new AllowChangeListener(
						this));
			} else {
				PreferenceCategory category =
					(PreferenceCategory) findPreference(PREF_OTHER_CATEGORY);
				category.removePreference(ignoreDlnaModePreference);
			}

			confirmLrPreference =
				(ListPreference) findPreference(PREF_CONFIRM_LR);
			boolean confirmLr = SettingsActivity.isConfirmLr(getActivity());
			// Maps the boolean back to a list value. For example, a stored "display" gives true
			// and stays "display", while any other stored text gives false and becomes
			// "donotdisplay".
			String confirmLrValue = confirmLr ? VALUE_DISPLAY : VALUE_DO_NOT_DISPLAY;
			updateConfirmLrSummary(confirmLrValue);

			// Writing the mapped value back means the list always holds one of its two entry
			// values, so a later summary lookup can find its index.
			SettingsActivity.setConfirmLr(getActivity(), confirmLrValue);

			confirmLrPreference
				.setOnPreferenceChangeListener(new SummaryChangeListener(
					this));

			resumePlayPreference =
				(CheckBoxPreference) findPreference(PREF_OTHER_RESUME_PLAY);
			resumePlayPreference
				.setOnPreferenceChangeListener(new PassThroughChangeListener(this));

			rotationPreference =
				(CheckBoxPreference) findPreference(PREF_ROTATION);
			rotationPreference
				.setOnPreferenceChangeListener(new AutoRotateChangeListener(this));

			// The DMS settings entry only works when the DMP package is installed; otherwise its
			// whole category is taken off the root screen.
			if (SettingsActivity.isDmpInstalled(getActivity())) {
				Preference dmsSetting = (Preference) findPreference(PREF_DMS_SETTING);
				dmsSetting
					.setOnPreferenceClickListener(new DmsLaunchClickListener(this));
			} else {
				Preference preferenceCategory =
					findPreference(PREF_DMS_SETTING_CATEGORY);
				PreferenceScreen root =
					(PreferenceScreen) findPreference(PREF_ROOT);
				root.removePreference(preferenceCategory);
			}

			Preference resetMessage = (Preference) findPreference(PREF_RESET_MESSAGE);
			resetMessage
				.setOnPreferenceClickListener(new ResetConfirmClickListener(this));

			// Rating entries are added after the XML is loaded, and developer entries are updated
			// last.
			dmsHelper = new RatingSettings();
			dmsHelper.addRatingPreference(this);

			DeveloperMode.updateDeveloperPreferences(this);
		}

		private void updateDigaTargetSummary() {
			// The term summary is refreshed first, whatever the target state.
			String digaTarget =
				PreferenceStore.getUdnByName(getActivity()
					.getContentResolver(), "DIGA_TARGET");

			String digaTerm = DigaTermDialog.getDigaTerm(getActivity());

			updateDigaTermSummary(digaTerm);

			// The term entry is enabled only when a target UDN is saved and DmpHelper can resolve
			// its friendly name; in every other case the not-set text is shown and the term is
			// disabled.
			if (digaTarget != null) {
				String friendlyName = DmpHelper.getFriendlyName(digaTarget);

				if (friendlyName != null) {
					digaTargetPreference.setSummary(friendlyName);

					digaTermPreference.setEnabled(true);

					return;
				}
			}

			digaTargetPreference
				.setSummary(R.string.prefrence_not_setting_diga_target);

			digaTermPreference.setEnabled(false);
		}

		public void updateDigaTermSummary(final String digaTerm) {
			// digaTerm must be one of the term entry values, or indexOf returns -1 and the lookup
			// throws.
			List<String> values =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_diga_term_entry_values));
			List<String> entries =
				Arrays.asList(getResources().getStringArray(
					R.array.preference_diga_term_entries));

			digaTermPreference.setSummary(entries.get(values.indexOf(digaTerm)));
		}

		@Override
		public void onDestroy() {
			// Unbinds the connection bound in onCreate before the fragment is torn down.
			getActivity().unbindService(dmsServiceConnection);
			super.onDestroy();
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onResume() {
			super.onResume();
			// Values may have changed on other screens while this one was hidden, so every summary
			// and enabled state is rebuilt here.
			syncRotationSetting();
			this.updateTargetPlayerSummary(this.getTargetPlayerValue());
			this.updateTargetDmrSummary(PreferenceStore.getUdnByName(
				getActivity().getContentResolver(), "LAST_DMR"));
			this.updateAutoSelectResSummary(this.getAutoSelectResValue());
			this.updateSelectResStyleSummary(this.getSelectResStyleValue());
			// 解像度選択可能モードにする
			if (selectResStylePreference != null) {
				// The local and remote resolution-style lists can only be edited while automatic
				// resolution selection is on.
				selectResStylePreference
					.setEnabled(SettingsActivity.isAutoSelectRes(getActivity()));
			}
			// リモートモードの再生時解像度選択可能モードにする
			if (remoteSelectResStylePreference != null) {
				this.updateRemoteSelectResStyleSummary(this
					.getRemoteSelectResStyleValue());
				remoteSelectResStylePreference
					.setEnabled(SettingsActivity.isAutoSelectRes(getActivity()));
			}
			this.updateBufferingSizeSummary(SettingsActivity.getBufferingSize(
				getActivity()));
			this.updateTargetSelectSummary(SettingsActivity
				.getTargetSelect(getActivity()));
			this.updateUploadSelectSummary(SettingsActivity
				.getUploadSelect(getActivity()));
			// The saved-DMR entry is enabled only when the mode is not select-each. For example,
			// with "preselect", which setLastDmr stores, it becomes enabled.
			targetDmrPreference.setEnabled(!SettingsActivity
				.getTargetSelect(getActivity()).equals(
					SettingsActivity.VALUE_SELECT_EACH));
			uploadTargetDmsPreference.setEnabled(!SettingsActivity
				.getUploadSelect(getActivity()).equals(
					SettingsActivity.VALUE_SELECT_EACH));
			final String uploadDms =
				PreferenceStore.getUdnByName(getActivity()
					.getContentResolver(), "UPLOAD_DMS");
			// Unlike onCreate, an unresolved friendly name here leaves the existing summary in
			// place instead of showing the not-set text.
			if (uploadDms == null) {
				uploadTargetDmsPreference
					.setSummary(R.string.prefrence_not_setting_upload_dms);
			} else {
				String friendlyName = DmpHelper.getFriendlyName(uploadDms);
				if (friendlyName != null) {
					uploadTargetDmsPreference.setSummary(friendlyName);
				}
			}

			if (digaTargetSupported) {
				updateDigaTargetSummary();
			}

			final ContentResolver resolver = getActivity().getContentResolver();
			// Registered here and unregistered in onPause, so rotation changes update the checkbox
			// only while the screen is visible.
			resolver.registerContentObserver(
				Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
				true, rotationObserver);

			// The developer-mode counters restart each time the screen resumes.
			DeveloperMode.resetCounters();
		}

		@Override
		public void onPause() {
			super.onPause();
			// Matches the registration in onResume, so no callback reaches the fragment while it
			// is paused.
			getActivity().getContentResolver().unregisterContentObserver(
				rotationObserver);

			// This is util's DeveloperOptions, not the DeveloperMode called in onCreate and
			// onResume. It reloads the developer settings when the screen is left.
			com.belrobex.dixim.android.util.DeveloperOptions.loadPreferences(getActivity());
		}

		private void setupDownloadPreferences() {
			PreferenceGroup downloadGroup =
				(PreferenceGroup) findPreference("preference_download");
			Preference downloadDirPreference =
				findPreference("preference_download_dir");
			// The directory chooser is only worth showing when there is a choice: if both the
			// internal and external lists hold one value or fewer, the entry and its download
			// group are removed. For example, one internal and zero external directories hide the
			// group.
			SelectableItems internalDirs =
				DirectoryCache.getInternalDirectories(getActivity());
			SelectableItems externalDirs =
				DirectoryCache.getExternalDirectories(getActivity());
			if (internalDirs.getValues().size() <= 1
				&& externalDirs.getValues().size() <= 1) {
				downloadGroup.removePreference(downloadDirPreference);
				PreferenceScreen root =
					(PreferenceScreen) findPreference(PREF_ROOT);
				root.removePreference(findPreference("preference_download"));
			}
			// The listener is still set after removal; the entry object exists even when it is no
			// longer shown.
			downloadDirPreference
				.setOnPreferenceClickListener(new DownloadDirClickListener(this));

			CheckBoxPreference highPriorityPreference =
				(CheckBoxPreference) findPreference("preference_set_high_priority_to_low_definition");
			highPriorityPreference
				.setOnPreferenceChangeListener(new HighPriorityChangeListener(this));

		}

		private void setupActivationPreferences() {
			PreferenceGroup group =
					(PreferenceGroup) findPreference(PREF_ACTIVATION);
			Preference preference =
				findPreference(PREF_ACTIVATION_CHECK);

			// ライセンス認証は不要なので画面から除外する
			if (group != null) {
				group.removePreference(preference);
				PreferenceScreen root =
						(PreferenceScreen) findPreference(PREF_ROOT);
				root.removePreference(findPreference(PREF_ACTIVATION));
			}
		}
		
		private boolean isDmpMode() {
			// Calling this also runs the database migration for DMP data; only return codes 1 and
			// 3 count as DMP mode.
			int i =
				EnvironmentUtil.migrateDatabaseFromOtherDirs(getActivity(),
					ActivateDataHome.DMP);
			return (i == 3 || i == 1);
		}

		private void setupDigaPreferences() {
			PreferenceGroup category =
				(PreferenceGroup) findPreference(PREF_DIGA_TRANSFERRED);
			findPreference(PREF_DIGA_TARGET);
			findPreference(PREF_DIGA_TERM);

			// Both DIGA fields must be set before updateDigaTargetSummary runs, since it writes to
			// each of them.
			digaTargetPreference =
				(Preference) findPreference(PREF_DIGA_TARGET);
			digaTargetPreference
				.setOnPreferenceClickListener(new DigaTargetClickListener(this));

			digaTermPreference = (Preference) findPreference(PREF_DIGA_TERM);
			digaTermPreference
				.setOnPreferenceClickListener(new SettingsFragmentShowClickListener(
					this));

			updateDigaTargetSummary();
		}

		private void setupRemoteSelectResStylePreference() {
			remoteSelectResStylePreference =
				(ListPreference) findPreference(PREF_REMOTE_SELECT_RES_STYLE);
			remoteSelectResStylePreference
				.setOnPreferenceChangeListener(new SettingsFragmentStringChangeListener(
					this));
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// An upload DMS is saved only on RESULT_OK with intent data, extras and a non-null
			// "uploadDms" string; onResume then shows its friendly name.
			if (requestCode == REQUEST_UPLOAD_DMS
				&& resultCode == RESULT_OK && data != null) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				String uploadDms = bundle.getString("uploadDms");
				if (uploadDms == null) {
					return;
				}

				PreferenceStore.saveUdnByName(getActivity()
					.getContentResolver(), "UPLOAD_DMS", uploadDms);
			} else if (requestCode == REQUEST_ACTIVATION) {
				// The activation result is always shown in a dialog: RESULT_OK gives the
				// already-activated message, and any other result the not-activated one.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				final int STATUS_DIALOG_MESSAGE_ID =
					resultCode == RESULT_OK ? R.string.is_already_activation
						: R.string.not_activation;
				builder.setMessage(STATUS_DIALOG_MESSAGE_ID);
				builder.setNegativeButton(R.string.positive_answer,
					new DialogCancelClickListener(this));
				builder.create();
				builder.show();
			} else if (requestCode == REQUEST_DIGA_TARGET
				&& resultCode == RESULT_OK && data != null) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				// The chosen DIGA target is saved under "DIGA_TARGET", which
				// updateDigaTargetSummary reads on the next onResume.
				String digaTarget = bundle.getString(EXTRA_DIGA_TARGET);
				if (digaTarget == null) {
					return;
				}

				PreferenceStore.saveUdnByName(getActivity()
					.getContentResolver(), "DIGA_TARGET",
					digaTarget);
			}

			// The early returns above skip this call, so super only sees results that got this
			// far.
			super.onActivityResult(requestCode, resultCode, data);
		}

	}
}
