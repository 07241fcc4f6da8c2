/*
 * Runs the launch screen. On creation it either closes at once, opens an update notice, or works
 * out which media server to reopen. In that last case it also registers one receiver for device
 * add and remove broadcasts, migrates and restores settings left by separate server and
 * remote-access packages, and may divert to a notice about unneeded packages. Whether each restore
 * has run is tracked by a finish-restore marker file that exists only once it is done. After the
 * base class reports its bindings complete, onAllBound matches the live device list against the
 * remembered UDN and schedules a delayed check. That check leads to navigateToNextScreen, which
 * opens the remote list, a tuner list, a content list over the server list, or the server list
 * alone.
 */
package com.belrobex.dixim.android.player2;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrobex.dixim.android.autodownload.AutoDownloadService;
import com.belrobex.dixim.android.definitions.DeviceInfoLoader;
import com.belrobex.dixim.android.definitions.DmsDefinitions;
import com.belrobex.dixim.android.definitions.RemoteAccessDefinitions;
import com.belrobex.dixim.android.definitions.WebPageDefinitions;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.dms.DmsService;
import com.belrobex.dixim.android.dms.XmlUtil;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.DigaIPPLTVDeviceInfo;
import com.belrobex.dixim.android.util.EnvironmentUtil;
import com.belrobex.dixim.android.util.FileUtil;
import com.belrobex.dixim.android.util.MessageDialogFragment;
import com.belrobex.dixim.android.util.PackageChecks;
import com.belrobex.dixim.android.util.customize.VersionChecker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BootupSplashActivity extends WithDiximServiceActivity {
	public static final String OMIT_WELCOME_MESSAGE = "OmitWelcomMessage";
	public static final String DO_NOT_SHOW_WELCOME_MESSAGE = "DoNotShowWelcomeMessage";

	/**
	 * Reads a stored setting as an int, treating a missing value as 0; a stored value that is not
	 * a number makes parseInt throw NumberFormatException.
	 */
	int getPreference(String key) {
		String value = PreferenceStore.getSettingValue(getContentResolver(), key);
		if (value == null) {
			value = "0";
		}
		return Integer.parseInt(value);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The three branches are exclusive: disabled device info closes the activity, outdated
		// packages open the update notice and close it, and only otherwise is startup state
		// prepared.
		if (!DeviceInfoLoader.isEnabled(this)) {
			finish();
		} else if (VersionChecker.hasOutdatedPackages(this)) {
			openUpdateNotice();
			finish();
		} else {
			openSettingsIfNeeded();
			unbindAll();
		}
	}

	private void openUpdateNotice() {
		Intent intent = new Intent(this, NoteApkListToUpdateActivity.class);
		startActivity(intent);
	}

	private void openSettingsIfNeeded() {
		// 必要に応じて設定画面を開く
		if (!CustomizeFactory.isPlayerAvailable()) {
			SettingsActivity.fixPlayerSettingRemote(this);
		}
	}

	/**
	 * Chooses the server to reopen and sets up broadcasts and migrations. A device UDN from the
	 * intent is kept only if the intent also carries a bookmark container id. Otherwise it falls
	 * back to the server stored as LAST_DMS, and useLastDms records whether the last connection
	 * was remote.
	 */
	protected void unbindAll() {
		deviceId = this.getIntent().getStringExtra(
				DidlObjectListActivity.EXTRA_DEVICE_UDN);
		useLastDms = false;
		if (deviceId != null) {
			tunerCode = this.getIntent().getStringExtra(
					DidlObjectListActivity.EXTRA_BOOKMARK_CONTAINER_ID);
			if (tunerCode == null) {
				deviceId = null;
			}
		}
		if (deviceId == null) {
			deviceId = PreferenceStore.getUdnByName(getContentResolver(), "LAST_DMS");
			useLastDms = SettingsActivity.isLastConnectionRemote(this);
		}
		receiver = new DmpBroadcastReceiver(this);
		// The same receiver is registered under two filters; the single unregisterReceiver call in
		// onDestroy removes both registrations.
		registerReceiver(receiver, new IntentFilter(DmpService.DEVICE_ADDED_ACTION));
		registerReceiver(receiver, new IntentFilter(DmpService.DEVICE_REMOVED_ACTION));
		// If loading the config strings fails the activity is finished, but the remaining steps of
		// this method still run in this call.
		try {
			ConfigStrings.init(this, R.xml.aribword);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		copyCodeIfNeeded();
		// Short-circuit order matters: handleLegacySettings runs only when a restore is pending,
		// and a false result (a shelved activity was started) skips the unneeded-APK check.
		if (!isRestorePending() || handleLegacySettings()) {
			String skipCheck = PreferenceStore.getSettingValue(getContentResolver(), "SkipUnnecessaryApkCheck");
			boolean forceUpdate = getIntent().getBooleanExtra("NotUninstallUnnecessaryApk", false);
			// The check is skipped when SkipUnnecessaryApkCheck is stored as exactly "true" or the
			// intent sets NotUninstallUnnecessaryApk to true.
			if (!"true".equals(skipCheck) && !forceUpdate) {
				if (VersionChecker.hasUnnecessaryApks(this)) {
					Intent intent = new Intent(this, NoteApkListUnnecessaryActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}

	}

	/**
	 * Each of these three paths sits beside the files directory in the app's data directory and
	 * ends with a slash, so callers can append names directly.
	 */
	private String getConfDirPath() {
		return getFilesDir().getParent() + "/conf/";
	}

	private String getSharedPrefsPath() {
		return getFilesDir().getParent() + "/shared_prefs/";
	}

	private String getDatabasesPath() {
		return getFilesDir().getParent() + "/databases/";
	}

	private void copyCodeIfNeeded() {
		// Codes 1 and 3 are success results; anything else is logged as an error
		final int code = EnvironmentUtil.migrateDatabaseFromSiblings(this);
		if (code != 1 && code != 3) {
			Log.e("BootupSplashActivity", "copy code=" + code);
		} else {
			EnvironmentUtil.deleteOldWorkDir(this);
		}
	}

	/**
	 * True when either service still needs its settings restored.
	 */
	private boolean isRestorePending() {
		return isDmsRestorePending() || isRemoteAccessRestorePending();
	}

	// Returns false when a shelved activity was started to back up the old settings
	private boolean handleLegacySettings() {
		boolean restoreFinished = true;
		// The server branch has priority: if a shelved server backup must be started, remote
		// access is not examined at all in this call.
		if (needsDmsShelvedMigration()) {
			startDmsShelvedActivity();
			restoreFinished = false;
		} else {
			// Restores only when old settings are readable (same shared user, or backup-finished
			// file present) and the marker is still missing.
			if (hasDmsSettings() && isDmsRestorePending()) {
				restoreOldDmsSettings();
			}
			if (needsRemoteAccessShelvedMigration()) {
				startRemoteAccessShelvedActivity();
				restoreFinished = false;
			} else {
				if (hasRemoteAccessSettings() && isRemoteAccessRestorePending()) {
					restoreOldRemoteAccessSettings();
				}
			}
		}
		return restoreFinished;
	}

	/**
	 * With a shared user id, reads the server package's private conf directory through its package
	 * context (null if that context cannot be created); otherwise uses the conf folder under
	 * DMS_DIR_PATH.
	 */
	private File getSourceConfDir() {
		if (PackageChecks.isSameSharedUser(this, "com.belrobex.dixim.android.dms.fujitsu.q5")) {
			Context targetContext = EnvironmentUtil.createPackageContextOrNull(this, "com.belrobex.dixim.android.dms.fujitsu.q5");
			return targetContext == null ? null : new File(targetContext.getFilesDir().getParent() + "/conf/");
		} else {
			return new File(DmsDefinitions.DMS_DIR_PATH + File.separator + "conf" + File.separator);
		}
	}

	/**
	 * Same source selection as getSourceConfDir, for the shared_prefs directory.
	 */
	private File getSourceSharedPrefsDir() {
		if (PackageChecks.isSameSharedUser(this, "com.belrobex.dixim.android.dms.fujitsu.q5")) {
			Context targetContext = EnvironmentUtil.createPackageContextOrNull(this, "com.belrobex.dixim.android.dms.fujitsu.q5");
			return targetContext == null ? null : new File(targetContext.getFilesDir().getParent() + "/shared_prefs/");
		} else {
			return new File(DmsDefinitions.DMS_DIR_PATH + File.separator + "shared_prefs" + File.separator);
		}
	}

	/**
	 * Extracts a raw zip resource into outDir using a fixed package's context; returns true only
	 * when that context exists and extraction threw no IOException.
	 */
	private boolean unzipRawResource(int resZip, String outDir) {
		boolean res = false;
		try {
			Context packageContext = EnvironmentUtil.createPackageContextOrNull(this, "com.belrobex.dixim.android.dmp.fujitsu.q5");
			if (packageContext != null) {
				InputStream inputStream = this.getResources().openRawResource(resZip);
				DmsService.extractZip(inputStream, outDir, packageContext);
				res = true;
			}
		} catch (IOException e) {
			Log.e("BootupSplashActivity", "Failed to unzip: targetDir=" + outDir);
		}
		return res;
	}

	/**
	 * The bundled conf zip is unpacked first so the destination dms.xml exists before device info
	 * from the old dms.xml is merged into it. The access-control database copies then run even if
	 * unpacking failed. The marker is created last, so a null shared_prefs source or marker path
	 * leaves the restore pending.
	 */
	private void restoreOldDmsSettings() {
		File confSrcDir = getSourceConfDir();
		if (confSrcDir == null) {
			Log.e("BootupSplashActivity", "restoreOldDmsSetting:confSrcDir error");
		} else {
			File confDestDir = new File(getConfDirPath());
			File confXmlSrc = new File(confSrcDir, "dms/root/dms/doc/desc/dms.xml");
			File confXmlDest = new File(confDestDir, "dms/root/dms/doc/desc/dms.xml");
			if (unzipRawResource(R.raw.conf, getFilesDir().getParent()+File.separator)) {
				XmlUtil.updateDeviceInfo(confXmlSrc, confXmlDest);
			} else {
				Log.i("BootupSplashActivity", "restoreOldDmsSetting:unzipAndReplaceText error");
			}
			FileUtil.copyFile(
					new File(confSrcDir, "dms/database/access_control.db"),
					new File(confDestDir, "dms/database/access_control.db"));
			FileUtil.copyFile(
					new File(confSrcDir, "dms/database/access_control.db.bak"),
					new File(confDestDir, "dms/database/access_control.db.bak"));
			File sharedSrcDir = getSourceSharedPrefsDir();
			if (sharedSrcDir == null) {
				Log.e("BootupSplashActivity", "restoreOldDmsSetting:sharedSrcDir error");
			} else {
				FileUtil.copyDirectory(sharedSrcDir, sharedSrcDir, new File(getSharedPrefsPath()));
				File finishRestore = getDmsFinishRestoreFile();
				if (finishRestore == null) {
					Log.e("BootupSplashActivity", "restoreOldDmsSetting:finishRestore error");
				} else {
					try {
						finishRestore.createNewFile();
					} catch (IOException e) {
						Log.e("BootupSplashActivity", "restoreOldDmsSetting:not create finish restore file.");
					}
				}
			}
		}
	}

	/**
	 * With a shared user id this is the remote-access package's private drag_cp_persistant
	 * directory; otherwise the app_drag_cp_persistant folder under the backup path, which matches
	 * the on-disk name Android gives getDir directories.
	 */
	private File getRemoteAccessPersistentDir() {
		if (PackageChecks.isSameSharedUser(this, "com.belrobex.dixim.android.remoteaccess.fujitsu.q5")) {
			Context targetContext = EnvironmentUtil.createPackageContextOrNull(this, "com.belrobex.dixim.android.remoteaccess.fujitsu.q5");
			return targetContext == null ? null : targetContext.getDir("drag_cp_persistant", Context.MODE_PRIVATE);
		} else {
			return new File(RemoteAccessDefinitions.remoteAccessDirPath + File.separator + "app_drag_cp_persistant" +File.separator);
		}
	}

	/**
	 * Same source selection as getRemoteAccessPersistentDir, for the databases directory.
	 */
	private File getRemoteAccessDatabasesDir() {
		if (PackageChecks.isSameSharedUser(this, "com.belrobex.dixim.android.remoteaccess.fujitsu.q5")) {
			Context targetContext = EnvironmentUtil.createPackageContextOrNull(this, "com.belrobex.dixim.android.remoteaccess.fujitsu.q5");
			return targetContext == null ? null : new File(targetContext.getFilesDir().getParent() + "/databases/");
		} else {
			return new File(RemoteAccessDefinitions.remoteAccessDirPath + File.separator + "databases" +File.separator);
		}
	}

	/**
	 * Follows the same pattern as restoreOldDmsSettings: copies the persistent directory into this
	 * app's own drag_cp_persistant directory, then the databases, then writes the marker; a null
	 * source logs and stops before the marker.
	 */
	private void restoreOldRemoteAccessSettings() {
		File persistantSrcDir = getRemoteAccessPersistentDir();
		if (persistantSrcDir == null) {
			Log.e("BootupSplashActivity", "restoreOldRemoteAccessSetting persistantSrcDir error");
		} else {
			FileUtil.copyDirectory(persistantSrcDir, persistantSrcDir, getDir("drag_cp_persistant", MODE_PRIVATE));
			File databasesSrcDir =  getRemoteAccessDatabasesDir();
			if (databasesSrcDir == null) {
				Log.e("BootupSplashActivity", "restoreOldRemoteAccessSetting:databasesSrcDir error");
			} else {
				FileUtil.copyDirectory(databasesSrcDir, databasesSrcDir, new File(getDatabasesPath()));
				File finishRestore = getRemoteAccessFinishRestoreFile();
				if (finishRestore == null) {
					Log.e("BootupSplashActivity", "restoreOldRemoteAccessSetting:finishRestore error");
				} else {
					try {
						finishRestore.createNewFile();
					} catch (IOException e) {
						Log.e("BootupSplashActivity", "restoreOldRemoteAccessSetting:not create finish restore file.");
					}
				}
			}
		}
	}

	/**
	 * True only when the server service is present, its package is installed under a different
	 * user id, and no backup-finished file exists yet, so its settings can be neither read in
	 * place nor taken from a backup.
	 */
	private boolean needsDmsShelvedMigration() {
		return PackageChecks.isDmsServicePresent()
				&& PackageChecks.isPackageInstalled(this, "com.belrobex.dixim.android.dms.fujitsu.q5")
				&& !PackageChecks.isSameSharedUser(this, "com.belrobex.dixim.android.dms.fujitsu.q5")
				&& !hasDmsSettings();
	}

	/**
	 * A shared user id counts as having settings because they are readable in place; otherwise the
	 * backup-finished file's existence decides.
	 */
	private boolean hasDmsSettings() {
		if (PackageChecks.isSameSharedUser(this, "com.belrobex.dixim.android.dms.fujitsu.q5")) {
			return true;
		} else {
			File confFile = new File(DmsDefinitions.BACKUP_FINISHED_PATH);
			return confFile.exists();
		}
	}

	private boolean needsRemoteAccessShelvedMigration() {
		return PackageChecks.isRemoteAccessServicePresent()
				&& PackageChecks.isPackageInstalled(this, "com.belrobex.dixim.android.remoteaccess.fujitsu.q5")
				&& !PackageChecks.isSameSharedUser(this, "com.belrobex.dixim.android.remoteaccess.fujitsu.q5")
				&& !hasRemoteAccessSettings();
	}

	private boolean hasRemoteAccessSettings() {
		if (PackageChecks.isSameSharedUser(this, "com.belrobex.dixim.android.remoteaccess.fujitsu.q5")) {
			return true;
		} else {
			File confFile = new File(RemoteAccessDefinitions.finishBackupPath);
			return confFile.exists();
		}
	}

	/**
	 * The marker sits in the server package's finish_restore directory when the user id is shared
	 * (null if that context is unavailable), otherwise at RESTORE_FINISHED_PATH.
	 */
	private File getDmsFinishRestoreFile() {
		if (PackageChecks.isSameSharedUser(this, "com.belrobex.dixim.android.dms.fujitsu.q5")) {
			Context targetContext = EnvironmentUtil.createPackageContextOrNull(this, "com.belrobex.dixim.android.dms.fujitsu.q5");
			if (targetContext == null) {
				return null;
			} else {
				File finishDir = targetContext.getDir("finish_restore", MODE_PRIVATE);
				return new File(finishDir, "FINISH_RESTORE");
			}
		} else {
			return new File(DmsDefinitions.RESTORE_FINISHED_PATH);
		}
	}
	/**
	 * Pending means the service is present and the marker path resolves but the file is missing; a
	 * null marker path counts as not pending, so an unreachable package never triggers a restore.
	 */
	private boolean isDmsRestorePending() {
		boolean result = false;
		if (PackageChecks.isDmsServicePresent()) {
			File finishRestore = getDmsFinishRestoreFile();
			if (finishRestore != null && !finishRestore.exists()) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * Same marker location rules as getDmsFinishRestoreFile, for remote access.
	 */
	private File getRemoteAccessFinishRestoreFile() {
		if (PackageChecks.isSameSharedUser(this, "com.belrobex.dixim.android.remoteaccess.fujitsu.q5")) {
			Context targetContext = EnvironmentUtil.createPackageContextOrNull(this, "com.belrobex.dixim.android.remoteaccess.fujitsu.q5");
			if (targetContext == null) {
				return null;
			} else {
				File finishDir = targetContext.getDir("finish_restore", MODE_PRIVATE);
				return new File(finishDir, "FINISH_RESTORE");
			}
		} else {
			return new File(RemoteAccessDefinitions.finishRestorePath);
		}
	}
	/**
	 * Same pending rule as isDmsRestorePending, for remote access.
	 */
	private boolean isRemoteAccessRestorePending() {
		boolean result = false;
		if (PackageChecks.isRemoteAccessServicePresent()) {
			File finishRestore = getRemoteAccessFinishRestoreFile();
			if (finishRestore != null && !finishRestore.exists()) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * Creates the backup directory, then starts the server package's shelved activity by explicit
	 * class name with destination "DMS" and finishes. If starting throws, the exception is only
	 * printed, this activity stays open, and handleLegacySettings still returns false.
	 */
	private void startDmsShelvedActivity() {
		try {
			new File(DmsDefinitions.DMS_DIR_PATH).mkdirs();
			Intent intent = new Intent()
					.setClassName("com.belrobex.dixim.android.dms.fujitsu.q5",
							"com.belrobex.dixim.android.dms.DmsShelvedActivity");
			intent.putExtra("backupDMSSettingDestDir", "DMS");
			startActivity(intent);
			finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same launch sequence as startDmsShelvedActivity, for the remote-access package with
	 * destination "RemoteAccess".
	 */
	private void startRemoteAccessShelvedActivity() {
		try {
			new File(RemoteAccessDefinitions.remoteAccessDirPath).mkdirs();
			Intent intent = new Intent()
					.setClassName("com.belrobex.dixim.android.remoteaccess.fujitsu.q5",
							"com.belrobex.dixim.android.remoteaccess.RemoteAccessShelvedActivity");
			intent.putExtra("backupRemoteAccessSettingDestDir", "RemoteAccess");
			startActivity(intent);
			finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Registered in unbindAll; cleared in onDestroy after unregistering so it is never
	 * unregistered twice.
	 */
	private DmpBroadcastReceiver receiver = null;

	/**
	 * UDN of the server to reopen, from the intent (only with a container id) or from LAST_DMS;
	 * null when neither exists.
	 */
	private String deviceId = null;

	/**
	 * Set only on the LAST_DMS fallback; one of the conditions for opening the remote device list.
	 */
	private boolean useLastDms = false;

	/**
	 * Non-null only when the intent asked for a specific container; it blocks the remote-list
	 * route and selects the tuner or content list path.
	 */
	private String tunerCode = null;

	/**
	 * Non-null only after selectDevice matched deviceId and found it available; null leads to the
	 * plain server list.
	 */
	protected UpnpDeviceEntry currentDevice = null;

	/**
	 * This screen asks the base class for the DMS and device manager bindings but not remote
	 * access.
	 */
	@Override
	protected boolean needsRemoteAccess() {
		return false;
	}

	@Override
	protected boolean needsDms() {
		return true;
	}

	@Override
	protected boolean needsDeviceManager() {
		return true;
	}

	@Override
	protected void onAllBound() {
		CustomizeFactory.openSettings(this);
		currentDevice = null;

		try {
			List<String> deviceIds = getDmpService().getDeviceList();
			// Every id is offered, but selectDevice accepts only the one equal to deviceId.
			for (String id : deviceIds) {
				selectDevice(id);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		String is_auto_download = PreferenceStore.getSettingValue(getContentResolver(), "preference_download_enabled_hour");
		if (is_auto_download != null) {
			if (is_auto_download.equals(String.valueOf(true))) {
				Intent intent = new Intent(this, AutoDownloadService.class);
				bindService(intent, autoDownloadConnection, BIND_AUTO_CREATE);
			}
		}
		checkAllBound();
	}

	@Override
	protected void onServiceConnected(ComponentName className) {
	}

	@Override
	protected void onBindingsRestored() {
	}

	@Override
	protected void onBindingChanged() {
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}

		if (autoDownloadBound) {
			unbindService(autoDownloadConnection);
			autoDownloadBound = false;
		}

		super.onDestroy();
	}

	AutoDownloadService autoDownloadService = null;
	boolean autoDownloadBound = false;
	/**
	 * Kept in a field so the same connection object passed to bindService is the one passed to
	 * unbindService in onDestroy.
	 */
	private ServiceConnection autoDownloadConnection = new AutoDownloadConnection(this);

	/**
	 * Set by any Back key event, down or up; once true, navigateToNextScreen opens nothing.
	 */
	private boolean backPressed = false;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			backPressed = true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Posts a StartupCheckTask built from this activity to the main handler with an 1800 ms delay.
	 */
	protected void checkAllBound() {
		getMainHandler().postDelayed(new StartupCheckTask(this, this), 1800);
	}

	final void navigateToNextScreen() {
		if (!backPressed) {
			// The remote route requires remote access present, no container, an active connected
			// network that is neither Wi-Fi nor Ethernet, and useLastDms; for example mobile data
			// with useLastDms true opens RemoteDeviceListActivity.
			if (PackageChecks.isRemoteAccessServicePresent() &&
					tunerCode == null) {
				boolean isEnabled = true;
				ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = conn.getActiveNetworkInfo();
				if (ni == null || !ni.isConnected() || !useLastDms ||
						ni.getType() == ConnectivityManager.TYPE_ETHERNET ||
						ni.getType() == ConnectivityManager.TYPE_WIFI) {
					isEnabled = false;
				}
				if (isEnabled) {
					startActivity(new Intent(this, RemoteDeviceListActivity.class));
					finish();
					return;
				}
			}

			if (currentDevice != null) {
				Intent intent = null;
				// The tuner list is chosen only for a supported device description and one of the
				// container ids TB0, BS0, CS0 or JC0; any other case falls back to the content
				// list.
				if (tunerCode != null) {
					DigaIPPLTVDeviceInfo d = DigaIPPLTVDeviceInfo.parse(DmpHelper
							.getDeviceDescription(deviceId));
					if (d != null && d.isSupported()) {
						if (tunerCode.equals("TB0") || tunerCode.equals("BS0")
								|| tunerCode.equals("CS0")
								|| tunerCode.equals("JC0")) {
							intent = new Intent(this, DigaTunerListActivity.class);
						}


					}
				}
				if (intent == null) {
					intent = new Intent(this, DmpModeDidlObjectListActivity.class);
				}

				intent.putExtra(DidlObjectListActivity.EXTRA_DEVICE_UDN,
						currentDevice.getUdn());
				// Container launches clear the task's top and pass the container id and the title,
				// which defaults to an empty string.
				if (tunerCode != null) {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra(DidlObjectListActivity.EXTRA_BOOKMARK_CONTAINER_ID, tunerCode);

					String title = getIntent().getStringExtra("title");
					if (title == null) {
						title = "";
					}
					intent.putExtra("title", title);
				}
				// startActivities stacks the server list beneath the chosen screen, so Back from
				// it lands on the server list.
				Intent upper = new Intent(this, DmsListActivity.class);
				startActivities(new Intent[] { upper, intent });
			} else {
				Intent intent = new Intent(this, DmsListActivity.class);

				// A non-null deviceId here means a target was known but not selected, so the list
				// is given EXTRA_SHOW_NO_LAST_DMS.
				if (deviceId != null) {
					intent.putExtra(DmsListActivity.EXTRA_SHOW_NO_LAST_DMS, true);
				}
				startActivity(intent);
			}

			finish();
		}
	}

	/**
	 * Accepts only the remembered deviceId and only while DmpHelper reports it available; any
	 * other id returns false and leaves currentDevice as it was.
	 */
	protected boolean selectDevice(String deviceId) {
		boolean selected = false;
		if (deviceId.equals(this.deviceId)
				&& DmpHelper.isDeviceAvailable(deviceId)) {
			currentDevice = new DmpDeviceInfo(deviceId);
			selected = true;
		}
		return selected;
	}

	/**
	 * Clears the selection only when the removed id is the remembered one.
	 */
	protected void deselectDevice(String deviceId) {
		if (deviceId.equals(this.deviceId)) {
			currentDevice = null;
		}
	}

	/**
	 * Builds the welcome dialog from a custom layout with a close button, a do-not-show checkbox
	 * and an optional clickable HTML link to the portal URL; finalCallback is a WelcomeFinishTask.
	 */
	public static class WelcomeMessageDialogFragment extends MessageDialogFragment {
		/* package */ boolean welcomeShown = false;
		/* package */ boolean dialogDismissed = false;

		/**
		 * The host must be a BootupSplashActivity, otherwise this cast throws ClassCastException.
		 */
		public BootupSplashActivity getBootupActivity() {
			return (BootupSplashActivity) getActivity();
		}

		/**
		 * Hidden only when DO_NOT_SHOW_WELCOME_MESSAGE is stored as exactly "true"; a missing
		 * value means the message is shown.
		 */
		public static boolean isWelcomeMessageHidden(Context context) {
			String isHidden = PreferenceStore.getSettingValue(context.getContentResolver(), DO_NOT_SHOW_WELCOME_MESSAGE);
			return isHidden != null && isHidden.equals(String.valueOf(true));
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			titleHidden = true;
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			String appName = getString(R.string.dmp_app_name);
			customView = inflater.inflate(R.layout.welcome_dixim_player_r, null);
			positiveLabel = getString(R.string.remote_label_close);
			TextView messageView = (TextView) customView.findViewById(R.id.text_welcome_dialog_detail);
			messageView.setText(getString(R.string.remote_str_welcome_dialog1, appName));
			// The Wi-Fi settings button is added only when neither Wi-Fi nor Ethernet is
			// connected, and it is set before super.onCreateDialog is called.
			if (!isWifiConnected(getActivity()) &&
					!getBootupActivity().isEthernetConnected()) {
				negativeLabel = getString(R.string.wifi_setting);
			}
			Dialog dialog = super.onCreateDialog(savedInstanceState);
			TextView htmlMessage = (TextView) customView.findViewById(R.id.text_browse_service_html);
			// The HTML text view is optional in the layout and is skipped when absent.
			if (htmlMessage != null) {
				String url = WebPageDefinitions.getPortalBaseUrl();
				Spanned html = Html.fromHtml(getString(R.string.remote_str_welcome_dialog2_r));
				htmlMessage.setText(html);
				htmlMessage.setOnClickListener(new OpenServiceSiteListener(this, url));
			}
			CheckBox dontShowAgain = (CheckBox)customView.findViewById(R.id.checkbox_disp_never);
			dontShowAgain.setOnCheckedChangeListener(new WelcomeDontShowListener(this));

			// The not-enabled-Wi-Fi notice is hidden when Wi-Fi or Ethernet is connected, the same
			// condition that omits the Wi-Fi settings button.
			View notEnableWifi = customView.findViewById(R.id.text_not_enable_wifi);
			if (isWifiConnected(getActivity())) {
				if (notEnableWifi != null) {
					notEnableWifi.setVisibility(View.GONE);
				}
			} else {
				if (getBootupActivity().isEthernetConnected()) {
					if (notEnableWifi != null) {
						notEnableWifi.setVisibility(View.GONE);
					}
				}
			}

			finalCallback = new WelcomeFinishTask(this, getActivity());
			return dialog;
		}

	}

	/**
	 * Asks for the Wi-Fi network specifically, so it reports Wi-Fi as connected even when another
	 * network is the active one; no Wi-Fi info yields false.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (ni == null) {
			return false;
		} else {
			return ni.isConnected();
		}
	}
	/**
	 * Same check as isWifiConnected for Ethernet, using this activity's connectivity service.
	 */
	protected boolean isEthernetConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(
				CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		if (ni == null) {
			return false;
		} else {
			return ni.isConnected();
		}
	}
}
