/*
 * Runs a media server inside an Android service. onCreate extracts native libraries and a zipped
 * configuration tree from raw resources into app-private storage, rebuilding either one when its
 * version_code file is missing or out of range. It then copies database backups to external
 * storage and sets up locks, receivers, monitors and an auto-stop alarm. startDms refreshes the
 * storage lists and configuration, initializes the DmsHelper if needed, checks both listening
 * ports, starts the server and picks the upload folders, then goes foreground and takes the wake,
 * Wi-Fi and multicast locks; stopDms undoes this and frees the helper. The server state is a
 * static int that setState rebroadcasts on each change, and the binder returned by onBind calls
 * back into these methods.
 */
package com.belrobex.dixim.android.dms;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belrobex.dixim.android.dms.helper.DmsHelper;
import com.belrobex.dixim.android.dms.helper.DmsEventListener;
import com.belrobex.dixim.android.dms.helper.WifiDirectChecker;
import com.belrobex.dixim.android.dms.support.DmsUtils;
import com.belrobex.dixim.android.util.DirectoryLayout;
import com.belrobex.dixim.android.util.FileUtil;
import com.belrobex.dixim.android.util.DeveloperOptions;
import com.belrobex.dixim.android.util.TextReplacementMap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The methods that start, stop and free the server are synchronized on this instance. The state
 * and the Wi-Fi managers are static so the binder and static callers can read them.
 */
public class DmsService extends Service {

	/***************************************************************************
	 * 定数
	 **************************************************************************/
	// 休止タイマー設定時間
	private static final int SUSPEND_PERIOD_MS = 6 * 60 * 60 * 1000;

	/**
	 * Prefixes bound to these namespaces in the XPath context of updateDeviceDescription; the
	 * third prefix is also the fallback when the parsed document binds no prefix to its namespace.
	 */
	private static final String UPNP_PREFIX = "upnp";
	private static final String UPNP_NAMESPACE = "urn:schemas-upnp-org:device-1-0";
	private static final String DLNA_PREFIX = "dlna";
	private static final String DLNA_NAMESPACE = "urn:schemas-dlna-org:device-1-0";
	private static final String DIXIM_PREFIX = "dixim";
	private static final String DIXIM_NAMESPACE = "urn:schemas-belrobex-com:device-1-0";

	/**
	 * Name of the file that marks lib_ext, conf and the external data directory with the package
	 * version code that created them, written as decimal text.
	 */
	public static final String VERSION_CODE_FILE = "version_code";
	// enum DmsService.state
	public static final int STATE_STOPPED           = 0;
	/**
	 * setState is the only writer. isActive counts STARTING, STOPPING, RUNNING, INITIALIZED and
	 * KEY_MISSING as active, so after STOPPED, NO_STORAGE or PORT_IN_USE the next startDms goes
	 * through initialize again.
	 */
	public static final int STATE_STARTING          = 1;
	public static final int STATE_STOPPING          = 2;
	public static final int STATE_RUNNING           = 3;
	public static final int STATE_INITIALIZED       = 4;
	public static final int STATE_NO_STORAGE        = 5;
	public static final int STATE_KEY_MISSING       = 6;
	public static final int STATE_PORT_IN_USE       = 7;

	public static final int INDEX_NONE   = 0;
	public static final int INDEX_FIRST  = 1;
	public static final int INDEX_SECOND = 2;
	public static final int INDEX_THIRD  = 3;

	private static final String  DMS_DIR_NAME = ".diximserver";
	private static final String  LOG_TAG      = "DmsService";

	/**
	 * Resolved once when the class loads and ends with a separator, so serverDir is a plain
	 * concatenation.
	 */
	private static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	/**
	 * Former server directory on shared storage; migrateServerDir copies from it and
	 * refreshStorageWhitelist deletes it.
	 */
	public  static final String serverDir =  externalStorageDir + ".DiXiMServerFujitsu/";

	/**
	 * Sent with no extras on every setState call, so receivers call getState to learn the new
	 * value.
	 */
	public  static final String ACTION_STATE_CHANGED = DmsService.class.getName() + ".fujitsu.q5.action.STATE_CHANGED";
	/**
	 * Sent only when setSuspendControlEnabled actually changes the flag.
	 */
	public  static final String ACTION_SUSPEND_CONTROL_CHANGED = DmsService.class.getName() + ".fujitsu.q5.action.SUSPEND_CONTROL_SETTING_CHANGED";
	/**
	 * Fired by the alarm that autoStopAlarm schedules and handled by autoStopReceiver, which
	 * onCreate registers.
	 */
	public  static final String ACTION_AUTO_STOP_SCHEDULED = DmsService.class.getName() + ".fujitsu.q5.action.AUTO_STOP_SCHEDULED";

	/**
	 * Preference key for the set of storage root paths already added to dir_list once;
	 * refreshStorageList adds a root only when it is missing from this set.
	 */
	private static final String CONFIGURED_STORAGE_KEY = "dms_configured_storage_list";

	/**
	 * Static so IDmsServiceImpl and static callers can read it without the instance; it is written
	 * only through setState.
	 */
	static int currentState = DmsService.STATE_STOPPED;

	/**
	 * True by default; while it is false, a six-hour IdleStopTask is pending on timer.
	 */
	static boolean suspendControlEnabled = true;


	/***************************************************************************
	 * メンバ
	 **************************************************************************/
	ScreenLockObserver suspendMonitor; // スクリーンロック監視

	/**
	 * Set by suspendDms and cleared by resumeDms, so a resume restarts the server only when a
	 * suspend stopped it, not after a stop requested elsewhere.
	 */
	private boolean stoppedBySuspend;  // スクリーンロックによる停止フラグ

	// タイムアウトタイマーリソース
	TimerTask                   suspendTask;        // 休止タイマータスク

	/**
	 * Text replacement map read from a bundled XML resource near the end of onCreate.
	 */
	TextReplacementMap               xmlConfig;          // R.xml.aribword の内容
	private DmsHelper           dmsHelper;          // DMSサービス操作下請けを遷る
	/**
	 * Daemon Timer created in onCreate that runs suspendTask.
	 */
	private Timer               timer;              // タイムアウトタイマーリソース
	/**
	 * Stays null until onCreate finishes and is cleared in onDestroy; isAutoStopAvailable and
	 * cancelAutoStop test it first.
	 */
	private AlarmTimer          autoStopAlarm;      // 自動停止タイマーリソース

	NotificationManager notificationManager;

	Handler handler = new Handler();

	int notificationId = 10001;

	int retryCount = 0;

	int lastErrorCode = 0;

	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

	/**
	 * Static because getWifiSecurity is static; both stay null until onCreate reaches its setup
	 * block.
	 */
	private static WifiManager wifiManager;
	private static ConnectivityManager connectivityManager;

	/**
	 * Index last accepted by selectNonSecureUploadDir or selectSecureUploadDir; 0 until one of
	 * them succeeds.
	 */
	private int nonSecureUploadDirIndex;
	private int secureUploadDirIndex;

	/**
	 * Created in onCreate, acquired in startDms and released in stopDms. The Wi-Fi and multicast
	 * locks are not reference counted, so one release undoes any number of acquires.
	 */
	private PowerManager.WakeLock      wakeLock;
	private WifiManager.MulticastLock multicastLock;
	private WifiManager.WifiLock       wifiLock;

	WifiDirectManager networkWatcher;

	/**
	 * Resolves names under the app-specific external files directory. A null name returns the data
	 * directory itself, so getDmsFile(ctx, "conf/") gives the conf directory inside DMS_DIR_NAME.
	 */
	public static File getDmsFile(Context context, String fileName) {
		File dms = new File(context.getExternalFilesDir(null), DMS_DIR_NAME);
		return fileName != null ? new File(dms, fileName) : dms;
	}

	private File resolveDmsFile(String fileName) {
		return getDmsFile(this, fileName);
	}

	/**
	 * Built during construction with a reference to this service; registerReceivers and
	 * unregisterReceivers register and remove it as a pair with shutdownReceiver.
	 */
	private BroadcastReceiver mediaMountReceiver = new MediaMountReceiver(this);

	private BroadcastReceiver shutdownReceiver = new ShutdownReceiver(this);

	/**
	 * lib_ext inside the private files directory, ending with a slash; prepareLibExt copies the
	 * native libraries here and DmsHelper is given this path.
	 */
	private String getLibExtPath() {
		return getFilesDir().getAbsolutePath() + "/lib_ext/";
	}

	/**
	 * conf/ beside the files directory in the app data directory, ending with a slash, so callers
	 * append relative paths such as dms/device_conf.xml directly.
	 */
	private String  getConfPath() {
		return this.getFilesDir().getParent() + "/conf/";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DeveloperOptions.init(this);
		// Drops any foreground status and its notification before setup, so the service starts in
		// the same non-foreground state that stopDms leaves.
		stopForeground(true);
		// On unsupported devices nothing below runs and every field assigned below stays null;
		// onDestroy's null checks depend on that.
		if(DmsUtils.isSupported()) {
			try {
				// The package version code must be known before prepareEnvironment and
				// backupDatabases call isCompatibleVersion or writeVersionCode.
				packageVersionCode = readPackageVersionCode();
			}
			catch(Exception ignored) {
				Log.e(LOG_TAG, "Failed to get package version code.");
				return;
			}
			// ステータスをリセット
			setState(STATE_STOPPED);

			// ストレージの変更に追従
			refreshStorageWhitelist();

			// 環境準備
			if(prepareEnvironment()) {
				// A failed backup only marks the state NO_STORAGE; setup continues, and initialize
				// retries the backup before the first start.
				if(!backupDatabases()) {
					setState(STATE_NO_STORAGE);
				}

				// DMSヘルパ用オブジェクトを生成
				wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
				connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				dmsHelper = new DmsHelper(this, getLibExtPath());
				// A daemon timer thread does not keep the process alive by itself.
				timer = new Timer(true);
				notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

				// 各種リシーバの登録
				registerReceivers();

				// マルチキャストロックの作成
				WifiManager wm = (WifiManager)getSystemService(Context.WIFI_SERVICE);
				multicastLock = wm.createMulticastLock("DmsService");
				multicastLock.setReferenceCounted(false);

				// WifiDMSをStartしている間WakeLockを保持する。
				wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE))
						.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
										"DmsService");

				// WiFiLockの作成
				wifiLock = wm.createWifiLock("DmsService");
				wifiLock.setReferenceCounted(false);

				// ストレージ変更リスナーを登録
				StorageDirectoryManager.getInstance(this).setListener(new StorageChangeHandler(this));

				// スクリーンロック監視開始
				suspendMonitor = new ScreenLockObserver(this);
				suspendMonitor.registerListener(new SecurityLockHandler(this));

				// イベリスナ登録
				DmsHelper.setEventListener(stateListener);

				try {
					// Any failure to load the word map ends onCreate here, before the Wi-Fi
					// monitor, auto-stop receiver, alarm and preference listener exist; onDestroy
					// checks each of these before touching it.
					xmlConfig = new TextReplacementMap(getResources().getXml(R.xml.aribword));
				}
				catch (Resources.NotFoundException e) {
					Log.e(LOG_TAG, e.getLocalizedMessage());
					return;
				}
				catch (XmlPullParserException e) {
					Log.e(LOG_TAG, e.getLocalizedMessage());
					return;
				}
				catch (IOException e) {
					Log.e(LOG_TAG, e.getLocalizedMessage());
					return;
				}

				networkWatcher = new WifiDirectManager(this, new WepCheckListener(this));
				networkWatcher.start();

				// デバイスチェッカ登録
				DmsHelper.setWifiDirectChecker(deviceListener);

				// Registered right after networkWatcher is assigned, which is why onDestroy
				// unregisters it only when networkWatcher is non-null.
				registerReceiver(autoStopReceiver, new IntentFilter(ACTION_AUTO_STOP_SCHEDULED));

				// 自動停止アラーム登録
				AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
				// Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent for the
				// same action, so an alarm set by one instance can be cancelled through an intent
				// built the same way.
				PendingIntent intent = PendingIntent.getBroadcast(
				        this,
				        0,
				        new Intent(ACTION_AUTO_STOP_SCHEDULED),
				        PendingIntent.FLAG_UPDATE_CURRENT);
				autoStopAlarm = new AlarmTimer(am, intent);

				// PreferenceHelper may return null; then no listener is registered, and onDestroy
				// also skips unregistering.
				SharedPreferences prefs = PreferenceHelper.getPreferences(this);
				preferenceListener = new AutoStopPreferenceListener(this);
				if(prefs != null) {
					prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
				}
			}

		}
	}

	/**
	 * 旧サーバディレクトリを削除し、dir_list に登録されている接続中ストレージを保存する
	 */
	private void refreshStorageWhitelist() {
		// Runs only while the old server directory exists, so once it has been deleted every later
		// call returns here.
		File f = new File(serverDir);
		if(!f.exists()) {
			return;
		}
		FileUtil.deleteRecursively(f);

		// Without a dir_list, the old directory is still deleted but the saved preference set is
		// left unchanged.
		f = new File(getFilesDir().getParent() + "/conf", "dms/sync/dir_list");
		if(!f.exists()) {
			return;
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		StorageDirectoryManager sdm = StorageDirectoryManager.getInstance(this);

		// 現在使用中のストレージパスのリスト
		Set<String> connectedStorageSet = new HashSet<String>();
		// Absolute root paths of every storage device the manager currently reports.
		for(int i = 0; i < sdm.getDeviceCount(); i++) {
			connectedStorageSet.add(sdm.getDevice(i).getRootDir().getAbsolutePath());
		}

		// 登録されているファイルが現在使用中のストレージからきていれば対象に加える
		Set<String> newStorageSet = new HashSet<String>();
		// dir_list からディレクトリ情報を取得
		BufferedReader in = null;
		// On a read error, the roots collected so far are still saved.
		try {
			in = new BufferedReader(new FileReader(f));
			String line;
			// A root joins the new set when it occurs anywhere in a dir_list line's absolute path:
			// with root /mnt/ext and line /mnt/ext/Music, /mnt/ext is kept. The result replaces
			// the stored set, so roots that no line mentions are dropped.
			while((line = in.readLine()) != null) {
				f = new File(line);
				Iterator<String> iter = connectedStorageSet.iterator();
				while(iter.hasNext()) {
					String path = iter.next();
					if(f.getAbsolutePath().contains(path)) {
						newStorageSet.add(path);
					}
				}
			}
		}
		catch (IOException ignored) {
		}
		finally {
			if(in != null) {
				try {
					in.close();
				}
				catch (IOException ignored) {
				}
			}
		}

		// 設定値をセーブ
		prefs.edit().putStringSet(CONFIGURED_STORAGE_KEY, newStorageSet).apply();
	}

	/**
	 * The incoming intent is not used; START_REDELIVER_INTENT asks the system to recreate the
	 * service and redeliver the last intent if the process is killed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_REDELIVER_INTENT;
	}

	/**
	 * stopDms frees the helper when the server was running; the separate freeDms call covers a
	 * helper that was initialized but never started or failed to start.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if(networkWatcher != null) {
			unregisterReceiver(autoStopReceiver);
		}
		if(preferenceListener != null) {
			SharedPreferences prefs =  PreferenceHelper.getPreferences(this);
			if(prefs != null) {
				prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
			}
			preferenceListener = null;
		}

		// 終了時にDMSの終了を設定のステータスに行う。
		stopDms();

		// 終了時にDMSの解放をDMSServiceに行う
		freeDms();

		// 各種リシーバの解除
		if(dmsHelper != null) {
			// dmsHelper is assigned just before registerReceivers in onCreate, so a non-null value
			// shows that the receivers exist.
			unregisterReceivers();
		}

		// スクリーンロック監視停止
		if(suspendMonitor != null) {
			suspendMonitor.unregisterListener();
		}

		// With the alarm gone, isAutoStopAvailable returns false from now on.
		autoStopAlarm = null;

		if(networkWatcher != null) {
			networkWatcher.stop();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new binder object, and all of them forward to this service instance.
		return new IDmsServiceImpl(this);
	}

	public static int getState() {
		return currentState;
	}

	/**
	 * After a failed port check the state is PORT_IN_USE (7), which returns false here.
	 * KEY_MISSING (6) returns true, so freeDms still frees the helper in that state.
	 */
	public static boolean isActive() {
		switch(currentState) {
		case STATE_STARTING:
		case STATE_STOPPING:
		case STATE_RUNNING:
		case STATE_INITIALIZED:
		case STATE_KEY_MISSING:
			return true;
		default:
			return false;
		}
	}

	public static boolean isRunning() {
		return currentState == STATE_RUNNING;
	}

	public static boolean isSuspendControlEnabled() {
		return suspendControlEnabled;
	}

	/**
	 * Does nothing when already active. Otherwise it repeats the external backup, which must
	 * succeed, then calls DmsHelper.init with the conf paths and 1 on a supported device or 0
	 * otherwise; a 0 result means failure and leaves the state unchanged.
	 */
	private boolean initialize() {

		if(!isActive()) {
			if(!backupDatabases()) {
				setState(STATE_NO_STORAGE);
				return false;
			}
			if(dmsHelper.init(this, getConfPath(),
					getDmsFile(this, "conf/").getAbsolutePath(),
					DmsUtils.isSupportedDevice() ? 1 : 0)
					== 0) {
				Log.e(LOG_TAG, "Failed DMS initialize.");
				return false;
			}
			setState(STATE_INITIALIZED);
			Log.i(LOG_TAG, "DMS was initialized.");
		}
		return true;
	}

	private boolean selectUploadDirs() {
		// The saved secure index is used if that entry is still checked; otherwise
		// findCheckedIndex supplies a replacement, and a negative result means there is no usable
		// folder.
		int index = PreferenceHelper.getSecureUploadDirIndex(this);
		if(!DmsUtils.getSecureDirs(this).isItemChecked(index)) {
			Log.e(LOG_TAG, "Invalid secure upload dir path. index=" + index);
			index = DmsUtils.getSecureDirs(this).findCheckedIndex();
			if(index < 0) {
				Log.e(LOG_TAG, "No valid secure upload dir path.");
				return false;
			}
		}
		// The secure folder is chosen before the main one; failure of either returns false, and
		// startDms then stops the server.
		if(!selectSecureUploadDir(index)) {
			Log.e(LOG_TAG, "Failed select secure upload dir.");
			return false;
		}

		index = PreferenceHelper.getNonSecureUploadDirIndex(this);
		if(!DmsUtils.getMainDirs(this).isItemChecked(index)) {
			Log.e(LOG_TAG, "Invalid upload dir path. index=" + index);
			index = DmsUtils.getMainDirs(this).findCheckedIndex();
			if(index < 0) {
				Log.e(LOG_TAG, "No valid upload dir path.");
				return false;
			}
		}
		if(!selectNonSecureUploadDir(index)) {
			Log.e(LOG_TAG, "Failed select upload dir.");
			return false;
		}
		return true;
	}

	/**
	 * Releases the helper only while active and then marks STOPPED; it shares this object's lock
	 * with startDms and stopDms, so binder threads cannot interleave them.
	 */
	final synchronized void freeDms() {
		if(isActive()) {
			dmsHelper.free();
			setState(STATE_STOPPED);
			Log.i(LOG_TAG, "DMS was freed.");
		}
	}

	final synchronized boolean startDms() {

		if(isRunning()) {
			return true;
		}

		// デバイス再チェック、設定ファイルの更新を行う。
		StorageDirectoryManager.getInstance(this).refresh(this);
		// Storage devices and configuration are refreshed on every start, so dir_list and dms.xml
		// reflect the current devices before the helper initializes or starts.
		prepareConfiguration();

		if(!isActive()) {
			Log.w(LOG_TAG, "DMS isn't initialized yet.");
			if(!initialize()) {
				return false;
			}
		}

		// STARTING is published before the port checks. A busy or unreadable port moves the state
		// to PORT_IN_USE, which isActive treats as inactive, so the next start initializes again.
		setState(STATE_STARTING);

		if(isUpnpPortInUse()) {
			setState(STATE_PORT_IN_USE);
			Log.e(LOG_TAG, "Failed to starting DMS. (upnp port in use)");
			return false;
		}

		if(isAkePortInUse()) {
			setState(STATE_PORT_IN_USE);
			Log.e(LOG_TAG, "Failed to starting DMS. (ake port in use)");
			return false;
		}

		ArrayList<String> dirs = DmsUtils.getAvailableDirs(this);

		// start returns 0 on failure. The state then becomes KEY_MISSING when the device key was
		// not found, otherwise INITIALIZED; both count as active, so a retry skips initialize.
		if(dmsHelper.start(dirs) == 0) {
			if(DmsHelper.isDeviceKeyNotFound() == 1) {
				setState(STATE_KEY_MISSING);
			}
			else {
				setState(STATE_INITIALIZED);
			}
			Log.e(LOG_TAG, "Failed to starting DMS.");
			return false;
		}

		// UPLOADされたファイルの保存先を選択
		if(!selectUploadDirs()) {
			dmsHelper.stop();
			setState(STATE_INITIALIZED);
			return false;
		}

		// フォアグラウンド化(破棄させない)
		startForeground(10000, buildNotification(R.drawable.ic_stat_sys_dms, R.string.dms_is_running));

		setState(STATE_RUNNING);

		// The locks are taken only once RUNNING is set, and stopDms releases them.
		if(wakeLock != null) {
			wakeLock.acquire();
		}
		if(wifiLock != null) {
			wifiLock.acquire();
		}

		multicastLock.acquire();
		startAutoStop();

		Log.i(LOG_TAG, "DMS was started.");
		return true;
	}

	/**
	 * Acts only when RUNNING. It cancels the alarm first, then drops foreground status and the
	 * notification before the helper stops. freeDms then moves INITIALIZED to STOPPED, so each
	 * stop fully frees the helper and the next start initializes again.
	 */
	final synchronized void stopDms() {
		if(isRunning()) {
			cancelAutoStop();
			setState(STATE_STOPPING);
			stopForeground(true);
			dmsHelper.stop();
			setState(STATE_INITIALIZED);
			// DMSを解放
			freeDms();
			if(wakeLock != null) {
				wakeLock.release();
			}
			if(wifiLock != null) {
				wifiLock.release();
			}
			multicastLock.release();
			Log.i(LOG_TAG, "DMS was stopped.");
		}
	}

	/**
	 * When the server is not running the flag stays false, and a later resumeDms does nothing.
	 */
	final void suspendDms() {
		if(isRunning()) {
			stoppedBySuspend = true;
			stopDms();
		}
	}

	/**
	 * A failed restart is only logged; the flag is already cleared, so a later resume does not
	 * retry.
	 */
	final void resumeDms() {
		if(stoppedBySuspend) {
			stoppedBySuspend = false;
			if(!startDms()) {
				Log.e(LOG_TAG, "Failed to resume DMS.");
			}
		}
	}

	/**
	 * Keeps the running text and changes only the icon.
	 */
	private void showStateNotification(int icon) {
		postNotification(icon, R.string.dms_is_running);
	}

	/**
	 * Posting under id 10000 replaces the foreground notification from startDms.
	 */
	private void postNotification(int icon, int message) {
		Notification notification;

		notification = buildNotification(icon, message);

		// 通知の発行
		notificationManager.notify(10000, notification);
	}

	/**
	 * Tapping the notification opens DmsActivity in a new task; the ongoing flag keeps it from
	 * being swiped away.
	 */
	private Notification buildNotification(int icon, int message) {
		Intent intent;
		PendingIntent contentIntent;
		Notification.Builder builder;

		// 通知領域に表示する情報を作成
		intent = new Intent(this, DmsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

		builder = new Notification.Builder(this)
			.setSmallIcon(icon)
			.setWhen(System.currentTimeMillis())
			.setOngoing(true)
			.setContentIntent(contentIntent)
			.setContentTitle(getText(R.string.dms_app_name))
			.setContentText(getText(message))
			;

		// build() exists from API 16; older releases use getNotification().
		return (Build.VERSION.SDK_INT >= 16)
		       ? builder.build()
		       : builder.getNotification();
	}

	final void showDmsNotification() {
		showStateNotification(R.drawable.ic_stat_sys_dms);
	}

	/**
	 * 通知領域にコンテンツダウンロード時の通知を表示する
	 *
	 */
	final void showTransportingNotification() {
		showStateNotification(R.drawable.ic_stat_sys_dms_get_transporting);
	}

	/**
	 * 通知領域にコンテンツアップロード時の通知を表示する
	 *
	 */
	final void showPostTransportingNotification() {
		postNotification(R.drawable.ic_stat_sys_dms_post_transporting, R.string.dms_is_post_transporting);
	}

	/**
	 * Writes the static state and broadcasts each time, even when the value has not changed.
	 */
	void setState(int state) {
		currentState = state;
		sendBroadcast(new Intent(ACTION_STATE_CHANGED));
	}

	/**
	 * Acts only on a change. Turning control off schedules the six-hour IdleStopTask and turning
	 * it on cancels it; this needs the timer created in onCreate.
	 */
	void setSuspendControlEnabled(boolean enabled) {
		if(enabled != suspendControlEnabled) {
			suspendControlEnabled = enabled;
			sendBroadcast(new Intent(ACTION_SUSPEND_CONTROL_CHANGED));
			if(suspendControlEnabled) {
				cancelSuspendTimer();
			}
			else {
				scheduleSuspendTimer();
			}
		}
	}

	private void cancelSuspendTimer() {
		if(suspendTask != null) {
			suspendTask.cancel();
			suspendTask = null;
		}
	}

	/**
	 * Cancels first so at most one task is pending; each call restarts the six-hour count.
	 */
	private void scheduleSuspendTimer() {
		cancelSuspendTimer();
		suspendTask = new IdleStopTask(this);
		timer.schedule(suspendTask, SUSPEND_PERIOD_MS);
	}

	/**
	 * Classifies the link a client address arrived on. It returns 0 for null or unknown, 1 for
	 * loopback, a connected Ethernet link or WEP, 2 for WPA or WPA2, and 3 for EAP. It uses the
	 * static managers set in onCreate.
	 */
	public static int getWifiSecurity(String ip) {
		if(ip == null) {
			return 0;
		}
		if(ip.equals("127.0.0.1")) {
			return 1;
		}

		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int i = wifiInfo.getIpAddress();

		// getIpAddress packs the address low byte first: 0x0101A8C0 gives 192.168.1.1.
		String wifiIp = ((i >> 0) & 0xff) + "." +
				((i >> 8) & 0xff) + "." +
				((i >> 16) & 0xff) + "." +
				((i >> 24) & 0xff) ;
		// Any address other than the Wi-Fi one is judged only by whether Ethernet is connected.
		if(!wifiIp.equals(ip)) { // Wi-Fi以外 (Ethernet)
			NetworkInfo ethernetNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			if(ethernetNetwork == null) {
				return 0;
			}
			if(ethernetNetwork.isConnected()) {
				return 1;
			}
			else {
				return 0;
			}
		}

		String networkBssid = wifiInfo.getBSSID();
		if(networkBssid == null) {
			return 0;
		}

		// The first scan result with the connected BSSID decides, and the checks run EAP, WPA2,
		// WPA, WEP in that order. [WPA2-EAP-CCMP] gives 3, [WPA2-PSK-CCMP] gives 2, and no
		// matching result or no listed capability gives 0.
		List<ScanResult> list = wifiManager.getScanResults();
		if(list != null) {
			String capabilities = "";
			for (ScanResult scanResult : list) {
				if(scanResult.BSSID == null) {
					continue;
				}
				if(!wifiInfo.getBSSID().equalsIgnoreCase(scanResult.BSSID)) {
					continue;
				}

				if(scanResult.capabilities != null) {
					capabilities += scanResult.capabilities;
					if(capabilities.contains("EAP")) {
						return 3;
					}
					if(capabilities.contains("WPA2")) {
						return 2;
					}
					if(capabilities.contains("WPA")) {
						return 2;
					}
					if(capabilities.contains("WEP")) {
						return 1;
					}
				}
				return 0;
			}
		}
		return 0;
	}

	private int readPackageVersionCode() throws PackageManager.NameNotFoundException {
		PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
		return info.versionCode;
	}

	/**
	 * Libraries are prepared before configuration; if either fails, onCreate skips the rest of its
	 * setup.
	 */
	private boolean prepareEnvironment() {
		if(!prepareLibExt()) {
			return false;
		}
		return prepareConfiguration();
	}

	/**
	 * An incompatible lib_ext is deleted and rebuilt. version_code is written last, so a build
	 * that stopped early has no version file, fails isCompatibleVersion next time and is rebuilt.
	 */
	private boolean prepareLibExt() {
		File libExt = new File(getLibExtPath());
		if(libExt.exists() && !isCompatibleVersion(libExt,
				getResources().getInteger(R.integer.compatible_version_code_for_lib_ext))) {
			deleteRecursively(libExt);
		}
		libExt = new File(getLibExtPath());
		if(!libExt.exists()) {
			if(!libExt.mkdirs()) {
				return false;
			}
			if(!copyRawResource(R.raw.libiconv, getLibExtPath() + File.separator + "libiconv.so.2")) {
				return false;
			}
			if(!copyRawResource(R.raw.libexif, getLibExtPath() + File.separator + "libexif.so.12")) {
				return false;
			}
			try {
				writeVersionCode(new File(getLibExtPath()));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * UPnPポートが使用中かチェック
	 *
	 * @return 使用中ならtrue
	 */
	private boolean isUpnpPortInUse() {
		// Binds a ServerSocket on the configured port and closes it at once; a failed bind, or a
		// port that could not be read (0), counts as in use.
		int port = readUpnpPort(new File(getConfPath(), "dms/device_conf.xml"));
		if(port == 0) {
			Log.e(LOG_TAG, "fail read upnp_port.");
			return true;
		}
		ServerSocket socket;
		try {
			socket = new ServerSocket(port);
		}
		catch (IOException e) {
			return true;
		}
		try {
			socket.close();
		}
		catch (IOException ignored) {
		}
		return false;
	}

	/**
	 * AKEポートが使用中かチェック
	 *
	 * @return 使用中ならtrue
	 */
	private boolean isAkePortInUse() {
		// Same probe as isUpnpPortInUse, using the AKE port from the same device_conf.xml.
		int port = readAkePort(new File(getConfPath(), "dms/device_conf.xml"));
		if(port == 0) {
			Log.e(LOG_TAG, "fail read ake port.");
			return true;
		}
		ServerSocket socket;
		try {
			socket = new ServerSocket(port);
		}
		catch (IOException e) {
			return true;
		}
		try {
			socket.close();
		}
		catch (IOException ignored) {
		}
		return false;
	}

	/**
	 * XmlUtil.parseDocumentで読み込むfileからUPnPポートを取得
	 *
	 * @param file
	 * @return ポート番号 取得失敗時は0を返す
	 */
	private int readUpnpPort(File file) {
		// Reads the text of /root/port. A missing or empty element, or a parse or XPath error,
		// gives 0, while non-numeric text throws NumberFormatException to the caller.
		XPath xpath = XPathFactory.newInstance().newXPath();
		try {
			Document doc =  XmlUtil.parseDocument(file);
			String s =xpath.evaluate("/root/port", doc);
			if(s == null || s.isEmpty()) {
				return 0;
			}
			return Integer.parseInt(s);
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (DOMException e) {
			e.printStackTrace();
		}
		catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * XmlUtil.parseDocumentで読み込むfileからAKEポートを取得
	 *
	 * @param file
	 * @return ポート番号(正常時)、0(異常時)
	 */
	private int readAkePort(File file) {
		// Scans each placeholder element's children for a key whose first child text is
		// [[AKE_PORT]], then returns the first later sibling named value that has a first child.
		// For <placeholder><key>[[AKE_PORT]]</key><value>5000</value></placeholder> the result is
		// 5000; with no match it returns 0.
		try {
			Document doc =  XmlUtil.parseDocument(file);
			NodeList list = doc.getElementsByTagName("placeholder");
			for(int i = 0; i < list.getLength(); i++) {
				NodeList inner = ((Element)list.item(i)).getChildNodes();
				for(int j = 0; j < inner.getLength(); j++) {
					Node data = inner.item(j);
					String nodeName = data.getNodeName();
					if(nodeName == null || !nodeName.equals("key")) {
						continue;
					}
					Node keyNode = data.getFirstChild();
					if(keyNode == null) {
						continue;
					}
					String key = keyNode.getNodeValue();
					if(key == null || !key.equals("[[AKE_PORT]]")) {
						continue;
					}

					// keyの次のvalue要素内から取得
					for(j++; j < inner.getLength(); j++) {
						data = inner.item(j);
						nodeName =  data.getNodeName();
						if(nodeName == null || !nodeName.equals("value")) {
							continue;
						}
						Node valueNode =  data.getFirstChild();
						if(valueNode == null) {
							continue;
						}
						return Integer.parseInt(valueNode.getNodeValue());
					}
				}
			}
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (DOMException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The hdrl_storage- prefix is what updateDeviceDescription matches when it removes earlier
	 * entries.
	 */
	private String getStorageName(int index) {
		DirectoryLayout layout = StorageDirectoryManager.getInstance(this).getDevice(index);
		return "hdrl_storage-" + layout.getName();
	}

	/**
	 * For index 1 this gives path-dtcp:<temp dir>,path-nondtcp:<thumbnail
	 * dir>,container_id_dtcp:HDRL-1.
	 */
	private String getStorageDescriptor(int index) {
		DirectoryLayout layout = StorageDirectoryManager.getInstance(this).getDevice(index);
		String path1 = layout.getTempDir().getAbsolutePath();
		String path2 = layout.getThumbnailDir().getAbsolutePath();
		String containerId = "HDRL-" + index;
		return "path-dtcp:" + path1 + ",path-nondtcp:" + path2 + ",container_id_dtcp:" + containerId;
	}

	private Element createStorageParam(Document doc, int index) {
		// Reuses whatever prefix the document already binds to the namespace, so new elements
		// match the existing ones.
		String prefix = doc.lookupPrefix(DIXIM_NAMESPACE);
		if(prefix == null) {
			prefix = DIXIM_PREFIX;
		}
		Element xName =  doc.createElementNS(DIXIM_NAMESPACE, prefix + ":X_name");
		xName.setTextContent(getStorageName(index));
		Element xValue = doc.createElementNS(DIXIM_NAMESPACE, prefix + ":X_value");
		xValue.setTextContent((getStorageDescriptor(index)));
		Element xParam = doc.createElementNS(DIXIM_NAMESPACE, prefix + ":X_param");
		xParam.appendChild(xName);
		xParam.appendChild(xValue);
		return xParam;
	}

	/**
	 * Rewrites the ContentDirectory service's X_paramList in dms.xml: every hdrl_storage- param is
	 * removed, one is appended per writable device, and the document is written back. If the list
	 * is missing the file is left as it was, and any parse, XPath or write error is only logged.
	 */
	private void updateDeviceDescription(File file) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		SimpleNamespaceContext context = new SimpleNamespaceContext();
		context.addMapping(UPNP_PREFIX, UPNP_NAMESPACE);
		context.addMapping(DLNA_PREFIX, DLNA_NAMESPACE);
		context.addMapping(DIXIM_PREFIX, DIXIM_NAMESPACE);

		xpath.setNamespaceContext(context);
		try {
			Document doc = XmlUtil.parseDocument(file, true);

			Node paramList = (Node)xpath.evaluate(
					"/upnp:root/upnp:device/upnp:serviceList/upnp:service[starts-with("
							+ "upnp:serviceType, 'urn:schemas-upnp-org:service:ContentDirectory:')]/dixim:X_paramList",
					doc, XPathConstants.NODE);
			if(paramList == null) {
				Log.e(LOG_TAG, "parse dms.xml failed.");
				return;
			}

			NodeList nodeSet = (NodeList)xpath.evaluate("dixim:X_param[starts-with(dixim:X_name/text(), 'hdrl_storage-')]",
					paramList, XPathConstants.NODESET);

			if(nodeSet != null) {
				for(int i = 0; i < nodeSet.getLength(); i++) {
					Node node = nodeSet.item(i);
					if(node == null) {
						continue;
					}
					paramList.removeChild(node);
				}
			}

			StorageDirectoryManager manager = StorageDirectoryManager.getInstance(this);
			// i counts every device, writable or not, so HDRL-<i> matches the device's index in
			// the manager.
			for(int i = 0; i < manager.getDeviceCount(); i++) {
				if(!manager.getDevice(i).isRootWritable()) {
					continue;
				}
				paramList.appendChild(createStorageParam(doc, i));
			}
			XmlUtil.writeDocument(doc, file);
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (DOMException e) {
			e.printStackTrace();
		}
		catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		catch (TransformerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false only when extraction or the setup right after it fails; otherwise it ends by
	 * clearing the backup folder, updating dir_list and rewriting dms.xml.
	 */
	private boolean prepareConfiguration() {
		File conf = new File(getConfPath());

		// device.xml
		File deviceXml = new File(conf, "dms/root/dms/doc/desc/dms.xml");
		// dir_list
		File dirFile = new File(conf, "dms/sync/dir_list");
		// access_control.db
		File accessDb = new File(conf, "dms/database/access_control.db");
		// access_control.db.bak
		File accessDbBak = new File(conf, "dms/database/access_control.db.bak");

		// バックアップ先
		File temp = this.getDir("dms_conf_backup_temp", 0);

		// device.xml
		File tempDeviceXml = new File(temp, "dms.xml");
		// dir_list
		File tempDeviceConfXml = new File(temp, "dir_list");
		// access_control.db
		File tempAccessDb = new File(temp, "access_control.db");
		// access_control.db.bak
		File tempAccessDbBak = new File(temp, "access_control.db.bak");

		// バージョンをチェックし、必要に応じて更新する
		if(conf.exists() && !isCompatibleVersion(conf,
				getResources().getInteger(R.integer.compatible_version_code_for_conf))) {
			// dmsディレクトリが存在する場合のみバックアップを行う
			try {
				// 現在のDB情報をバックアップ
				if(deviceXml.exists()) {
					// An existing conf/ with an unusable version_code is backed up here and then
					// deleted, so the block below extracts a fresh copy.
					copyFileChannel(deviceXml, tempDeviceXml);
				}
				if(accessDb.exists()) {
					copyFileChannel(accessDb, tempAccessDb);
				}
				if(accessDbBak.exists()) {
					copyFileChannel(accessDbBak, tempAccessDbBak);
				}
				copyFileChannel(dirFile, tempDeviceConfXml);
			}
			catch (IOException e) {
				// ignore
			}

			// A missing file is skipped. The four copies share one try, so the first unreadable
			// file skips the rest. conf/ is deleted either way.
			deleteRecursively(conf);
		}

		// conf/ is missing either on first run or after the deletion above.
		conf = new File(getConfPath());
		if(!conf.exists()) {
			// 設定ファイル一式を展開
			if(!unzipRawResource(R.raw.conf, getFilesDir().getParent() , getConfPath(), this)) {
				return false;
			}

			try {
				// cache, tempディレクトリの作成
				configureCacheDirs(conf);
				// 空の upload_dir, dir_list を作成
				(new FileWriter(new File(conf, "dms/upload_dir"))).close();
				(new FileWriter(new File(conf, "dms/sync/dir_list"))).close();
				// Written after the cache directories and empty files, so if any earlier step
				// fails conf/ has no version_code and is rebuilt next time.
				this.writeVersionCode(new File(getConfPath()));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			// バックアップ情報を書き戻す
			if(tempDeviceXml.exists()) {
				// dms.xml is merged into the fresh copy through XmlUtil.updateDeviceInfo, while
				// dir_list and the databases are copied over whole.
				XmlUtil.updateDeviceInfo(tempDeviceXml, deviceXml);
				tempDeviceXml.delete();
			}

			try {
				if(tempDeviceConfXml.exists()) {
					// dir_list
					copyFileChannel(tempDeviceConfXml, dirFile);
					tempDeviceConfXml.delete();
				}

				// access_control.db
				if(tempAccessDb.exists()) {
					copyFileChannel(tempAccessDb, accessDb);
					tempAccessDb.delete();
				}

				// access_control.db.bak
				if(tempAccessDbBak.exists()) {
					copyFileChannel(tempAccessDbBak, accessDbBak);
					tempAccessDbBak.delete();
				}
			}
			catch (IOException e) {
				// ignore
			}
		}
		// Runs on every call, clearing restored backups and any left over from an earlier run.
		FileUtil.deleteRecursively(temp);
		refreshStorageList(dirFile);
		updateDeviceDescription(deviceXml);

		return true;
	}

	/**
	 * Each file under dms/ holds the absolute path of a real directory under conf/; cache_temp_dir
	 * and temp_dir both point at conf/tmp.
	 */
	private void configureCacheDirs(File conf) throws IOException {
		File cacheDir   = new File(conf, "dms/cache_dir");
		File cacheTmpDir   = new File(conf, "dms/cache_temp_dir");
		File tmpDir   = new File(conf, "dms/temp_dir");

		File cacheDirReal = new File(getConfPath(), "cache");
		File cacheTmpDirReal = new File(getConfPath(), "tmp");
		File tmpDirReal = new File(getConfPath(), "tmp");

		cacheDirReal.mkdirs();
		cacheTmpDirReal.mkdirs();
		tmpDirReal.mkdirs();

		writePathFile(cacheDir, cacheDirReal);
		writePathFile(cacheTmpDir, cacheTmpDirReal);
		writePathFile(tmpDir, tmpDirReal);
	}

	/**
	 * Overwrites the file with the target's absolute path and a newline.
	 */
	private void writePathFile(File from, File to) throws IOException {
		BufferedWriter writer = new BufferedWriter(new FileWriter(from));
		writer.write(to.getAbsolutePath());
		writer.newLine();
		writer.flush();
		writer.close();
	}

	/**
	 * Adds to dir_list each writable device root that is not yet in the preference set. A root
	 * recorded earlier is not re-added here, so one removed from dir_list stays removed. Example:
	 * prefs {/a}, dir_list {/a/Music} and writable roots /a and /b give dir_list {/a/Music, /b}
	 * and prefs {/a, /b}.
	 */
	private void refreshStorageList(File target) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		StorageDirectoryManager sdm = StorageDirectoryManager.getInstance(this);

		// 前回使用したストレージの情報
		Set<String> configuredStorages = new HashSet<String>();
		// Copied into a new set because the set returned by getStringSet must not be modified.
		configuredStorages.addAll(prefs.getStringSet(CONFIGURED_STORAGE_KEY, Collections.<String>emptySet()));

		// 現在設定されているストレージのリスト
		Set<File> recognizedList = new HashSet<File>();
		// dir_list からディレクトリ情報を取得
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(target));
			String line;
			while((line = in.readLine()) != null) {
				recognizedList.add(new File(line));
			}
		}
		catch (IOException ignored) {
		}
		finally {
			if(in != null) {
				try {
					in.close();
				}
				catch (IOException ignored) {
				}
			}
		}

		boolean modified = false;

		// 現在のストレージリストをチェック
		for(int i = 0; i < sdm.getDeviceCount(); i++) {
			DirectoryLayout device = sdm.getDevice(i);
			if(!device.isRootWritable()) {
				continue;
			}

			File rootDir = device.getRootDir();
			String path = rootDir.getAbsolutePath();
			if(!configuredStorages.contains(path)) {
				configuredStorages.add(path);
				recognizedList.add(rootDir);
				modified = true;
			}
		}

		// dir_list が変更されているようなら更新する
		if(modified) {
			BufferedWriter out = null;
			File tmp = null;
			try {
				// Lines are written in set order to a temp file in the same directory, synced,
				// then renamed over dir_list, and only after that is the preference set saved. The
				// delete in finally removes the temp file if the rename did not consume it.
				tmp = File.createTempFile(target.getName(), ".tmp", target.getParentFile());
				FileOutputStream fout = new FileOutputStream(tmp);
				out = new BufferedWriter(new OutputStreamWriter(fout));
				for(File file: recognizedList) {
					out.write(file.getAbsolutePath());
					out.newLine();
				}
				out.flush();
				fout.getFD().sync();
				out.close();
				// 一時ファイルを本番にリネーム
				target.delete();
				tmp.renameTo(target);
				// 許可リスト更新
				prefs.edit().putStringSet(CONFIGURED_STORAGE_KEY, configuredStorages).apply();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				if(out != null) {
					try {
						out.close();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(tmp != null) {
					tmp.delete();
				}
			}
		}
	}

	/**
	 * Acts only when shared storage is mounted and writable. It migrates old data, deletes an
	 * incompatible data directory, then copies the database backups out; any missing source or
	 * failed copy returns false, which callers turn into NO_STORAGE.
	 */
	private boolean backupDatabases() {
		if(isExternalStorageReady()) {
			this.migrateServerDir();

			File base = getDmsFile(this, null);
			if(base.exists() && !isCompatibleVersion(base,
					getResources().getInteger(R.integer.compatible_version_code_for_sdcard))) {
				deleteRecursively(base);
			}

			File sdcardDir = resolveDmsFile("conf/dms/database/");
			String sdcardPath = sdcardDir.getAbsolutePath() + File.separator;
			// If the directory cannot be created, this is logged and the method returns false.
			if(!sdcardDir.exists() && !sdcardDir.mkdirs()) {
				Log.e(LOG_TAG, "Failed to mkdirs: " + sdcardDir.getPath());
			}
			else {
				// The dms.lmt.db.bak backup is copied when present, otherwise dms.db.bak.
				if(new File(getConfPath() + "dms/database/dms.lmt.db.bak").exists()) {
					if(!copyFileIfChanged(getConfPath() + "dms/database/dms.lmt.db.bak", sdcardPath + "dms.lmt.db.bak")) {
						return false;
					}
				}
				else if(!copyFileIfChanged(getConfPath() + "dms/database/dms.db.bak", sdcardPath + "dms.db.bak")) {
					return false;
				}

				if(!copyFileIfChanged(getConfPath() + "dms/database/metadata.xml", sdcardPath + "metadata.xml")) {
					return false;
				}

				if(!copyFileIfChanged(getConfPath() + "dms/database/cache.db.bak", sdcardPath + "cache.db.bak")) {
					return false;
				}

				try {
					// Marks the data directory with the package version unless a version file is
					// already there.
					writeVersionCode(resolveDmsFile(null));
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		return false;
	}

	private boolean isExternalStorageReady() {
		String state = Environment.getExternalStorageState();
		if(!state.equals(Environment.MEDIA_MOUNTED)) {
			Log.e(LOG_TAG, "The external storage isn't mounted: " + state);
			return false;
		}
		File externalDir = Environment.getExternalStorageDirectory();
		if(!externalDir.canWrite()) {
			Log.e(LOG_TAG, "The external storage is unwritable.");
			return false;
		}
		return true;
	}

	/**
	 * Runs only when the old directory has a version file and the new one does not, so a finished
	 * migration is not repeated.
	 */
	private void migrateServerDir() {
		// 移管
		String from_version_code = serverDir + VERSION_CODE_FILE;
		String to_version_code   = resolveDmsFile(null) + File.separator + VERSION_CODE_FILE;
		File from = new File(from_version_code);
		File to   = new File(to_version_code);

		// Externalに古いディレクトリがあった場合のみ移管
		if(from.exists() && !to.exists()) {
			// Externalにある旧Cacheを移管する
			File old = new File(serverDir);
			boolean copied = FileUtil.copyDirectory(old, old, resolveDmsFile(null));
			// Only a full copy that moved version_code deletes the old directory.
			if(copied && to.exists()) {
				if(!FileUtil.deleteRecursively(old)) {
					// 削除できなければ Externalは残す
				}
			}
		}
	}

	/**
	 * Set in onCreate from the package manager; 0 until then.
	 */
	private static int packageVersionCode;

	/**
	 * True only when compatibleVersion <= stored code <= package code. With minimum 5 and package
	 * 9, stored 7 passes, 4 fails, and 10, written by a newer package, also fails; a missing or
	 * unreadable file fails too.
	 */
	private boolean isCompatibleVersion(File dir, int compatibleVersion) {
		int versionCode;
		try {
			versionCode = readVersionCode(dir);
		}
		catch (Exception ignored) {
			return false;
		}
		// 両者の間にコンパチビリティが存在しなければfalseを返す
		if(versionCode < compatibleVersion) {
			return false;
		}
		if(packageVersionCode < versionCode) {
			return false;
		}
		return true;
	}

	/**
	 * Parses the first line; for an empty file readLine returns null and parseInt throws
	 * NumberFormatException. A close error after a successful read is thrown in place of the
	 * value.
	 */
	private int readVersionCode(File dir) throws Exception {
		FileReader fin = null;
		BufferedReader reader = null;
		try {
			fin = new FileReader(new File(dir, VERSION_CODE_FILE));
			reader = new BufferedReader(fin);
			return Integer.parseInt(reader.readLine());
		}
		catch (Exception e) {
			throw e;
		}
		finally {
			Exception ne = null;
			if(reader != null) {
				try {
					reader.close();
				}
				catch (IOException e) {
					ne = e;
				}
			}
			if(fin != null) {
				try {
					fin.close();
				}
				catch (IOException e) {
					ne = e;
				}
			}
			if(ne != null) {
				throw ne;
			}
		}
	}

	/**
	 * An existing version file is kept, so a directory keeps the code of the package that created
	 * it until it is rebuilt.
	 */
	private void writeVersionCode(File outputDir) throws Exception {
		File verCodePath = new File(outputDir, VERSION_CODE_FILE);
		if(verCodePath.exists()) {
			return;
		}
		Exception ne = null;
		FileOutputStream fout = null;
		OutputStreamWriter writer = null;
		try {
			fout = new FileOutputStream(verCodePath);
			writer = new OutputStreamWriter(fout);
			writer.write(Integer.valueOf(packageVersionCode).toString());
			writer.flush();
			fout.getFD().sync();
		}
		finally {
			if(writer != null) {
				try {
					writer.close();
				}
				catch (Exception e) {
					ne = e;
				}
			}
			if(fout != null) {
				try {
					fout.close();
				}
				catch (Exception e) {
					ne = e;
				}
			}
			if(ne != null) {
				throw ne;
			}
		}
	}

	/**
	 * A missing source returns false. An existing target of the same length counts as up to date
	 * without comparing content; otherwise the target is replaced, and a failed copy deletes the
	 * partial target and returns false.
	 */
	private static boolean copyFileIfChanged(String sourcePath, String targetPath) {
		File source = new File(sourcePath);
		if(source.exists()) {
			File target = new File(targetPath);
			if(target.exists()) {
				if(target.length() == source.length()) {
					Log.i(LOG_TAG, "The target file already exists." + target.getPath());
					return true;
				}
				else {
					target.delete();
				}
			}
			try {
				copyFileChannel(source, target);
				return true;
			} catch (IOException e) {
				target.delete();
			}
		}
		return false;
	}

	/**
	 * Copies with a single transferTo of the source size. Both channels are closed even if one
	 * close fails, and a close error is thrown after both attempts; success is logged only when
	 * nothing was thrown.
	 */
	private static void copyFileChannel(File source, File target) throws IOException {
		FileChannel channel = null;
		FileChannel c = null;
		IOException ne = null;
		try {
			// 複製開始
			channel = (new FileInputStream(source)).getChannel();
			c = (new FileOutputStream(target)).getChannel();
			channel.transferTo(0, channel.size(), c);
		}
		finally {
			if(channel != null) {
				try {
					channel.close();
				}
				catch (IOException e) {
					ne = e;
				}
			}
			if(c != null) {
				try {
					c.close();
				}
				catch (IOException e) {
					ne = e;
				}
			}
			if(ne != null) {
				throw ne;
			}
		}
		Log.i(LOG_TAG, "Succeeded to copy file: " + target.getPath());
	}

	/**
	 * Works depth first and returns true for a path that does not exist. It stops at the first
	 * entry it cannot list or delete and leaves the rest in place.
	 */
	private static boolean deleteRecursively(File file) {
		if(!file.exists()) {
			return true;
		}
		if(file.isFile()) {
			if(!file.delete()) {
				return false;
			}
		}
		else if(file.isDirectory()) {
			File[] files = file.listFiles();
			if(files == null) {
				return false;
			}
			for(int i = 0; i < files.length; i++) {
				if(!deleteRecursively(files[i])) {
					return false;
				}
			}
			if(!file.delete()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies in 1 KB chunks and syncs before closing; an IO error returns false.
	 */
	private boolean copyRawResource(int resId, String outputPath) {
		InputStream in = getResources().openRawResource(resId);
		byte[] buf = new byte[1024];
		int len;
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(outputPath);
			while((len = in.read(buf)) != -1) {
				fout.write(buf, 0, len);
			}
			fout.flush();
			fout.getFD().sync();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * On failure the whole internalPath tree is deleted, so no half-extracted conf/ remains.
	 */
	private boolean unzipRawResource(int resId, String outputPath, String internalPath, Context context) {
		try {
			extractZip(getResources().openRawResource(resId), outputPath, context);
		} catch (IOException e) {
			deleteRecursively(new File(internalPath));
			Log.e(LOG_TAG, "Failed to unzip: " + internalPath);
			return false;
		}
		Log.i(LOG_TAG, "Succeeded to unzip: " + internalPath);
		return true;
	}

	private static boolean isDeviceConfPath(String path) {
		// Matches device_conf.xml in any subdirectory of the archive; a top-level entry named just
		// device_conf.xml has no slash and does not match.
		return path != null && path.endsWith("/device_conf.xml");
	}

	/**
	 * Replaces literal text (not a regex) line by line into file.tmp, ending each line with \n,
	 * then renames the temp file over the original. Read or write errors are only logged, and a
	 * failed rename throws RuntimeException.
	 */
	private static void replaceInFile(String file, String from, String to) {
		File confFile = new File(file);
		File tmpFile = new File(file + ".tmp");
		BufferedReader reader = null;
		FileOutputStream fout = null;
		OutputStreamWriter writer = null;
		try {
			reader = new BufferedReader(new FileReader(confFile));
			String line;
			fout = new FileOutputStream(tmpFile);
			writer = new OutputStreamWriter(fout);
			while((line = reader.readLine()) != null) {
				writer.write(line.replace(from, to) + "\n");
			}
			writer.flush();
			fout.getFD().sync();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if(writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if(fout != null) {
					fout.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!tmpFile.renameTo(confFile)) {
			throw new RuntimeException("Could Not rename");
		}
	}

	/**
	 * Directories are made with mkdir, one level at a time, so a file whose parent directory entry
	 * has not appeared yet cannot be opened and the IOException ends extraction. closeEntry runs
	 * for every entry, directories included.
	 */
	public static void extractZip(InputStream in, String outputDir, Context context) throws IOException {
		ZipInputStream zis = new ZipInputStream(in);
		ZipEntry ze = null;
		try {
			while((ze = zis.getNextEntry()) != null) {
				try {
					File file = new File(outputDir, ze.getName());
					if(ze.isDirectory()) {
						file.mkdir();
						continue;
					}
					byte[] buf = new byte[1024];
					FileOutputStream fout = null;
					try {
						fout = new FileOutputStream(file);
						int len;
						while((len = zis.read(buf)) != -1) {
							fout.write(buf, 0, len);
						}
						fout.flush();
						fout.getFD().sync();
					}
					finally {
						if(fout != null) {
							fout.close();
						}
					}

					// device_conf.xml placeholders are replaced only after the whole entry has
					// been written and synced; each of the four replacements rewrites the file
					// once.
					if(isDeviceConfPath(ze.getName())) {
						// device_conf.xml置換処理
						String filePath = file.getAbsolutePath();
						DmsService.replaceInFile(filePath, "{{APP_TARGET_DIR}}", outputDir);
						DmsService.replaceInFile(filePath, "{{ENV_EXTERNAL_STORAGE_DIR}}", Environment.getExternalStorageDirectory().toString());
						// sdcardのパスを置換する
						DmsService.replaceInFile(filePath, "{{SDCARD_DMS_PATH}}", getDmsFile(context, null).getAbsolutePath());
						// PRIVATE_DATA_HOMEを置換する
						DmsService.replaceInFile(filePath, "{{PRIVATE_DATA_HOME_DIR}}", DmsSettingsHelper.getDtcpKeyDir(context));
					}
				}
				finally {
					zis.closeEntry();
				}
			}
		}
		finally {
			zis.close();
		}
	}

	private void registerReceivers() {
		// メディア接続状態が変化した際のリシーバを登録
		registerMediaReceiver();

		// ACTION_SHUTDOWN受信リシーバ登録
		registerShutdownReceiver();
	}

	private void unregisterReceivers() {
		unregisterMediaReceiver();
		unregisterShutdownReceiver();
	}

	// リシーバの登録
	private void registerMediaReceiver() {
		// Media broadcasts carry a file URI, so the filter needs the file data scheme to match
		// them.
		IntentFilter f = new IntentFilter();
		f.addAction(Intent.ACTION_MEDIA_MOUNTED);
		f.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		f.addAction(Intent.ACTION_MEDIA_EJECT);
		f.addAction(Intent.ACTION_MEDIA_REMOVED);
		f.addAction(Intent.ACTION_MEDIA_SHARED);
		f.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
		f.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		f.addDataScheme("file");
		registerReceiver(mediaMountReceiver, f);
	}

	private void unregisterMediaReceiver() {
		unregisterReceiver(mediaMountReceiver);
	}

	// リシーバの登録
	@TargetApi(17)
	private void registerShutdownReceiver() {
		// ACTION_USER_BACKGROUND needs API 17, hence the TargetApi annotation.
		IntentFilter f = new IntentFilter();
		f.addAction(Intent.ACTION_SHUTDOWN);
		f.addAction(Intent.ACTION_USER_BACKGROUND);
		registerReceiver(shutdownReceiver, f);
	}

	private void unregisterShutdownReceiver() {
		unregisterReceiver(shutdownReceiver);
	}

	/**
	 * False before onCreate finishes and after onDestroy, whatever the preference says.
	 */
	final boolean isAutoStopAvailable() {
		return autoStopAlarm == null ? false : PreferenceHelper.isAutoStopEnabled(this);
	}

	final void startAutoStop() {
		if(isAutoStopAvailable()) {
			// The delay in minutes is read from preferences on every start, so a change applies
			// from the next scheduling.
			autoStopAlarm.setIntervalMinutes(PreferenceHelper.getAutoStopDelayMinutes(this));
			autoStopAlarm.scheduleAlarm();
		}
	}

	final void cancelAutoStop() {
		if(autoStopAlarm != null) {
			autoStopAlarm.cancelAlarm();
		}
	}

	final void pauseAutoStop() {
		if(isAutoStopAvailable()) {
			autoStopAlarm.hold();
		}
	}

	final void resumeAutoStop() {
		if(isAutoStopAvailable()) {
			autoStopAlarm.release();
		}
	}

	/**
	 * Field initializers run during construction, before onCreate, so these listeners get a
	 * reference to a service whose setup has not happened yet.
	 */
	private final BroadcastReceiver autoStopReceiver = new ServiceStopReceiver(this);

	private DmsEventListener stateListener = new com.belrobex.dixim.android.dms.DmsEventListener(this);

	private WifiDirectChecker deviceListener = new DmsPathFilter(this);


	/**
	 * The index must name a checked entry with a non-null path. The folder is created if missing,
	 * and the index is recorded only when DmsHelper accepts the path with a non-zero result.
	 */
	public boolean selectSecureUploadDir(int index) {

		DirSelection secureDirs = DmsUtils.getSecureDirs(this);

		if(!secureDirs.isItemChecked(index)) {
			return false;
		}

		String path = (String)secureDirs.getValues().get(index);
		if(path == null) {
			return false;
		}
		new File(path).mkdirs();
		if(DmsHelper.setSecureUploadDir(path) == 0) {
			Log.e(LOG_TAG, "Failed select secure upload dir. index=" + index);
			return false;
		}
		secureUploadDirIndex = index;
		return true;
	}

	public int getSecureUploadDirIndex() {
		return secureUploadDirIndex;
	}

	/**
	 * Same steps as selectSecureUploadDir, applied to the main folder list.
	 */
	public boolean selectNonSecureUploadDir(int index) {

		DirSelection nonSecureDirs = DmsUtils.getMainDirs(this);

		if(!nonSecureDirs.isItemChecked(index)) {
			return false;
		}

		String path = (String)nonSecureDirs.getValues().get(index);
		if(path == null) {
			return false;
		}
		new File(path).mkdirs();
		if(DmsHelper.setNonSecureUploadDir(path) == 0) {
			Log.e(LOG_TAG, "Failed select upload dir. index=" + index);
			return false;
		}
		nonSecureUploadDirIndex = index;
		return true;
	}

	public  int getNonSecureUploadDirIndex() {
		return nonSecureUploadDirIndex;
	}

}
