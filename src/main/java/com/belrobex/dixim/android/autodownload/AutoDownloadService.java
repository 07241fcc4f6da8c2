/*
 * Runs an Android service that schedules automatic downloads of media-server content and performs
 * them within a daily time window. onCreate unpacks a bundled configuration archive when one is
 * needed, then binds the device-manager and secure-download services, starts a Helper, reads saved
 * settings and registers receivers for battery changes and the scheduled alarm. Clients reach the
 * service through AutoDownloadBinder and manage tasks, title filters and items by sending HTTP GET
 * requests to a local server at serverUrl on AsyncTask's thread pool; results come back through
 * DownloadResultListener. setReservationWindow arms an alarm and a foreground notification,
 * downloadAndWait queues one item with the secure downloader and blocks until downloadStatus is
 * set, and cancelDownloads and stopReservation tear the session down.
 */
package com.belrobex.dixim.android.autodownload;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.dmp.selector.ResSelectorBase;
import com.belrobex.dixim.android.dmp.selector.SelectorFactory;
import com.belrobex.dixim.android.player2.DownloadedContentsManager;
import com.belrobex.dixim.android.player2.DownloadPreferences;
import com.belrobex.dixim.android.player2.PreferenceStore;
import com.belrobex.dixim.android.dmp.customize.DirectoryCache;
import com.belrobex.dixim.android.securedownloader.ISecureDownloadService;
import com.belrobex.dixim.android.securedownloader.SecureDownloadService;
import com.belrobex.dixim.android.upnp.controlpoint.DeviceManagerService;
import com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService;
import com.belrobex.dixim.android.upnp.controlpoint.NativeLibConfig;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.DeveloperOptions;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoFactory;
import com.belrobex.dixim.android.util.ResInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class AutoDownloadService extends Service {
	/**
	 * Broadcast action sent by the alarm's PendingIntent and received by scheduledReceiver. It is
	 * built from the class name, which makes it specific to this class.
	 */
	public static final String ACTION_DOWNLOAD_SCHEDULED = AutoDownloadService.class.getName() + ".fujitsu.q5.action.AUTO_DOWNLOAD_SCHEDULED";

	private static final String MEDIA_SERVER_URN = "urn:schemas-upnp-org:device:MediaServer:1";
	private static final int LARGE_SIZE_LIMIT = 100000000;
	public static final int MAX_RETRY = 8;
	/**
	 * isFilterLimitReached compares against the literal 50 rather than this constant.
	 */
	public static final int MAX_FILTER_COUNT = 50;
	public static final int TASK_STATE_WAITING = 1;
	public static final int TASK_STATE_RUNNING = 2;
	public static final int TASK_STATE_PAUSED = 3;
	public static final int TASK_STATE_DONE = 4;
	/**
	 * Result codes from addTask: -1 when no reservation is running, 495 when the helper rejects
	 * the source UDN, 480 when no device description is found and 481 when the helper cannot add
	 * the source; 0 only means the request was sent.
	 */
	public static final int RESULT_NOT_RUNNING = -1;
	public static final int ERROR_DESCRIPTION_NULL = 480;
	public static final int ERROR_ADD_SOURCE_FAILED = 481;
	public static final int ERROR_CODE_482 = 482;
	public static final int ERROR_CODE_483 = 483;
	public static final int ERROR_CODE_484 = 484;
	public static final int ERROR_CODE_485 = 485;
	public static final int ERROR_CODE_486 = 486;
	public static final int ERROR_CODE_487 = 487;
	public static final int ERROR_CODE_488 = 488;
	public static final int ERROR_CODE_489 = 489;
	public static final int ERROR_CODE_490 = 490;
	public static final int ERROR_CODE_491 = 491;
	public static final int ERROR_CODE_492 = 492;
	public static final int ERROR_CODE_493 = 493;
	public static final int ERROR_CODE_494 = 494;
	public static final int ERROR_NOT_TARGET = 495;
	/**
	 * Values stored in helperState. startHelper does nothing in STARTING or STARTED, and
	 * stopHelper does nothing in STOPPED or STOPPING.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_STARTING = 1;
	private static final int STATE_STARTED = 2;
	private static final int STATE_STOPPING = 3;
	private static final int STATE_STOPPED = 4;

	/**
	 * Created on the thread that constructs the service, and every posted runnable runs there, so
	 * downloadAndWait must be called from a different thread.
	 */
	private final Handler handler = new Handler();
	private final Binder binder = new AutoDownloadBinder(this);
	/**
	 * Base URL of the local task server. Every request path is appended directly to it, so it must
	 * end with a slash.
	 */
	String serverUrl = "http://127.0.0.1:50000/";
	private String secureContentsPath;
	private boolean forbidPowerDisconnected;
	private boolean sdFirst;
	boolean forbidMove;
	/**
	 * Reservation window bounds in minutes after midnight; for example, 90 means 1:30.
	 */
	private int startMinutes;
	private int endMinutes;
	/**
	 * Next absolute occurrences of startMinutes and endMinutes, computed by updateStartTime and
	 * updateEndTime; checkReservationEnd compares against endTime in milliseconds.
	 */
	private Time startTime;
	private Time endTime;
	/**
	 * True from startReservation until stopReservation. While it is false, most server requests
	 * are skipped, and downloadAndWait ends with status 3.
	 */
	private boolean running;
	ISecureDownloadService secureDownloadService;
	boolean secureBound;
	IDeviceManagerService deviceManager;
	boolean deviceBound;
	Helper helper;
	private Runnable stopHelperRunnable;
	Runnable powerDisconnectedRunnable;
	boolean helperStarted;
	Runnable startDelayRunnable;
	/**
	 * Set once in onCreate from the sticky battery intent; the receiver's code is not in this
	 * file.
	 */
	boolean charging;
	/**
	 * Row id of the item being downloaded, matched by isCurrentItem against DownloadRecord.rowId.
	 */
	Integer currentItemId;
	private AutoDownloadScheduler reservationAlarm;
	AutoDownloadLockManager downloadMonitor;
	private boolean keepHelperAlive;
	/**
	 * Token counter for acquireHelper; helperRefs holds the tokens that are still outstanding, and
	 * a delayed stop is scheduled only when it becomes empty.
	 */
	private int helperRefCount;
	private ArrayList helperRefs;
	/**
	 * Comma-separated title keywords, persisted under filtersPrefKey; null or empty means every
	 * title qualifies.
	 */
	String filters;
	DidlObjectInfo currentDownloadInfo;
	/**
	 * Zero while downloadAndWait is polling; any nonzero write ends the wait, and that value
	 * becomes its return value.
	 */
	int downloadStatus;
	int lastAddedItemId;
	/**
	 * Starts as STATE_STOPPING, so a stopHelper call before any start does nothing.
	 */
	private int helperState;
	private StateListener stateListener;
	/**
	 * Sent unencoded as the reservationType query parameter of each add-task request.
	 */
	static String reservationType = "timed";
	private static String filtersPrefKey = "auto_download_filters";
	private static String confFileName = "device_conf.xml";

	private ServiceConnection deviceConnection;
	private ServiceConnection secureConnection;
	private final BroadcastReceiver scheduledReceiver;
	private BroadcastReceiver batteryReceiver;

	/**
	 * Sets defaults before onCreate runs. The three boolean settings start true, and onCreate
	 * turns each one off only when its stored preference is the string "false".
	 */
	public AutoDownloadService() {
		// The path is fixed at construction from the external storage directory and is sent as
		// dstContainerPath in add-task requests.
		secureContentsPath = Environment.getExternalStorageDirectory() + File.separator + "DiXiM Server" + File.separator + ".SecureContents" + File.separator;
		forbidPowerDisconnected = true;
		sdFirst = true;
		forbidMove = true;
		startMinutes = 0;
		endMinutes = 0;
		startTime = new Time();
		endTime = new Time();
		running = false;
		secureBound = false;
		deviceManager = null;
		deviceBound = false;
		stopHelperRunnable = null;
		powerDisconnectedRunnable = null;
		helperStarted = false;
		charging = false;
		currentItemId = null;
		reservationAlarm = null;
		downloadMonitor = null;
		keepHelperAlive = false;
		helperRefCount = 0;
		helperRefs = new ArrayList();
		lastAddedItemId = 0;
		helperState = STATE_STOPPING;
		stateListener = null;
		deviceConnection = new AutoDownloadServiceConnection(this);
		secureConnection = new SecureDownloaderConnection(this);
		scheduledReceiver = new StartDownloadAlarmReceiver(this);
		batteryReceiver = new BatteryChangeReceiver(this);
	}

	@Override
	public void onCreate() {
		// If ads.xml already exists in the app data directory, the bundled zip is not extracted
		// again. On failure, only a log line is written, and helper, receivers, reservationAlarm
		// and downloadMonitor all stay unset, so later calls that use them depend on this branch
		// having succeeded.
		if (new File((new StringBuilder(String.valueOf(getAppDataPath()))).append("/ads.xml").toString()).exists() || unzipRawResource(R.raw.auto_conf, (new StringBuilder()).append(getFilesDir().getParent()).append(File.separator).toString(), getConfDirPath())) {
			DeveloperOptions.init(this);
			// Fallback native library directory, used only when no other value has been set; it
			// points to lib_ext/ inside the app's dmphelper directory.
			if (NativeLibConfig.libDir == null) {
				Log.d("AutoDwonloadService", "APP_LIB_EXT_PATH is null.");
				NativeLibConfig.libDir = (new StringBuilder(String.valueOf((new StringBuilder()).append(getDir("dmphelper", 0)).append("/").toString()))).append("lib_ext/").toString();
			}
			// Flag 1 is BIND_AUTO_CREATE. deviceBound and secureBound are not set here, which
			// leaves onDestroy to unbind only the connections whose callbacks marked them bound.
			bindService(new Intent(this, DeviceManagerService.class), deviceConnection, 1);
			bindService((new Intent(ISecureDownloadService.class.getName())).setClass(this, SecureDownloadService.class), secureConnection, 1);
			helper = new Helper(new HookDownloadListener(this), new HookDidlListener(this));
			Log.i("AutoDown", (new StringBuilder("path=")).append(getConfDirPath()).append(confFileName).toString());
			helper.init((new StringBuilder()).append(getFilesDir().getParent()).append(File.separator).append(confFileName).toString());
			IntentFilter intentfilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
			// A sticky broadcast is returned immediately. BatteryManager status 2 is charging and
			// 5 is full, and both count as charging.
			Intent intent = registerReceiver(batteryReceiver, intentfilter);
			int i = intent.getIntExtra("status", -1);
			charging = i == 2 || i == 5;
			// Stays null when no filters were ever saved; downloadAndWait and addFilter treat null
			// like an empty string.
			filters = PreferenceStore.getSettingValue(getContentResolver(), filtersPrefKey);
			String s = PreferenceStore.getSettingValue(getContentResolver(), "preference_download_enabled_hour");
			if (s != null && s.equals((new StringBuilder()).append(true).toString()));
			registerReceiver(scheduledReceiver, new IntentFilter(ACTION_DOWNLOAD_SCHEDULED));
			AlarmManager alarmmanager = (AlarmManager)getSystemService("alarm");
			// Request code 0 with FLAG_UPDATE_CURRENT gives a single reusable PendingIntent, which
			// AutoDownloadScheduler arms against AlarmManager.
			android.app.PendingIntent pendingintent = android.app.PendingIntent.getBroadcast(this, 0, new Intent(ACTION_DOWNLOAD_SCHEDULED), PendingIntent.FLAG_UPDATE_CURRENT);
			reservationAlarm = new AutoDownloadScheduler(alarmmanager, pendingintent);
			String s1 = PreferenceStore.getSettingValue(getContentResolver(), "preference_set_high_priority_to_low_definition");
			Log.d("onCreate", "init this.sdFirst=true");
			if (s1 != null && s1.equals((new StringBuilder()).append(false).toString())) {
				sdFirst = false;
				Log.d("onCreate", "mod this.sdFirst=false");
			}
			String s2 = PreferenceStore.getSettingValue(getContentResolver(), "preference_forbid_download_move_item");
			Log.d("onCreate", "init this.forbidMove=true");
			if (s2 != null && s2.equals((new StringBuilder()).append(false).toString())) {
				forbidMove = false;
				Log.d("onCreate", "mod this.forbidMove=false");
			}
			String s3 = PreferenceStore.getSettingValue(getContentResolver(), "preference_forbid_dl_when_when_power_disconnected");
			Log.d("onCreate", "init this.forbidPowerDisconnected=true");
			if (s3 != null && s3.equals((new StringBuilder()).append(false).toString())) {
				forbidPowerDisconnected = false;
				Log.d("onCreate", "mod this.forbidPowerDisconnected=false");
			}
			// Created last, so onDestroy can use a non-null downloadMonitor as the sign that both
			// receivers were registered.
			downloadMonitor = new AutoDownloadLockManager(this);
			createSecureDirectory();
			super.onCreate();
		} else {
			Log.i("AutoDown", "Fail init conf");
		}
	}

	/**
	 * Extracts raw resource i into directory s. Any IOException or RuntimeException, including the
	 * ones replaceInFile throws, deletes directory s1 and returns false, so a partial extraction
	 * is not left behind.
	 */
	private boolean unzipRawResource(int i, String s, String s1) {
		try {
			unzipStream(getResources().openRawResource(i), s);
		}
		catch (IOException ioexception) {
			deleteRecursively(new File(s1));
			Log.e("auto Down", (new StringBuilder("Failed to unzip: ")).append(s1).toString());
			return false;
		}
		catch (RuntimeException runtimeexception) {
			deleteRecursively(new File(s1));
			Log.e("auto Down", (new StringBuilder("Failed to unzip: ")).append(s1).toString());
			return false;
		}
		Log.i("auto Down", (new StringBuilder("Succeeded to unzip: ")).append(s1).toString());
		return true;
	}

	/**
	 * Entry names are appended straight to s, so s must end with a separator. mkdir creates one
	 * level only, so directory entries must come before their contents in the archive.
	 */
	private static void unzipStream(InputStream inputstream, String s) throws IOException {
		ZipInputStream zipinputstream = new ZipInputStream(inputstream);
		try {
			ZipEntry zipentry;
			while((zipentry = zipinputstream.getNextEntry()) != null) {
				try {
					if (zipentry.isDirectory()) {
						File file = new File((new StringBuilder(String.valueOf(s))).append(zipentry.getName()).toString());
						file.mkdir();
					} else {
						byte abyte0[] = new byte[1024];
						// The name and the write are not wrapped in an existence check, so an
						// existing file at that path is overwritten.
						FileOutputStream fileoutputstream = new FileOutputStream((new StringBuilder(String.valueOf(s))).append(zipentry.getName()).toString());
						try {
							int i;
							while((i = zipinputstream.read(abyte0)) != -1) 
								fileoutputstream.write(abyte0, 0, i);
							fileoutputstream.flush();
							// Each file is flushed and synced before it is closed, so its bytes
							// are on disk before replaceInFile reads it back.
							fileoutputstream.getFD().sync();
						}
						finally {
							fileoutputstream.close();
						}
						// Text files get the placeholder replaced by the extraction directory
						if (isNotDatabaseFile((new StringBuilder(String.valueOf(s))).append(zipentry.getName()).toString())) {
							replaceInFile((new StringBuilder(String.valueOf(s))).append(zipentry.getName()).toString(), "{{APP_TARGET_DIR}}", s);
						}
					}
				}
				finally {
					// Runs even when writing fails, so the stream is positioned at the next entry
					// before the exception propagates.
					zipinputstream.closeEntry();
				}
			}
		}
		finally {
			zipinputstream.close();
		}
	}

	/**
	 * Returns true for a path with no dot, or with an extension other than db or bak in any letter
	 * case; null returns false. For example, "a.DB" gives false and "notes.txt" gives true. The
	 * search covers the whole path, so in "x.d/file" the extension read is "d/file".
	 */
	private static boolean isNotDatabaseFile(String s) {
		boolean flag = false;
		if (s != null) {
			int i = s.lastIndexOf(".");
			if (i == -1) {
				flag = true;
			} else {
				String s1 = s.substring(i + 1);
				if (!s1.equalsIgnoreCase("db") && !s1.equalsIgnoreCase("bak")) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * Rewrites file s with every occurrence of s1 replaced by s2, writing to s plus ".tmp" and
	 * then renaming it over the original. Any read or write failure, or a failed rename, throws a
	 * RuntimeException.
	 */
	private static void replaceInFile(String s, String s1, String s2) {
		File file = new File(s);
		File file1 = new File((new StringBuilder(String.valueOf(s))).append(".tmp").toString());
		BufferedReader bufferedreader = null;
		OutputStreamWriter outputstreamwriter = null;
		FileOutputStream fileoutputstream = null;
		boolean flag = false;
		try {
			bufferedreader = new BufferedReader(new FileReader(file));
			fileoutputstream = new FileOutputStream(file1);
			outputstreamwriter = new OutputStreamWriter(fileoutputstream);
			String s3;
			while((s3 = bufferedreader.readLine()) != null) {
				// readLine strips line terminators, and each line is written back with a single
				// "\n". CRLF endings therefore become LF, and a final newline is added even when
				// the original had none.
				outputstreamwriter.write((new StringBuilder(String.valueOf(s3.replace(s1, s2)))).append("\n").toString());
			}
			outputstreamwriter.flush();
			fileoutputstream.getFD().sync();
			flag = true;
		}
		catch (FileNotFoundException filenotfoundexception) {
			filenotfoundexception.printStackTrace();
		}
		catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		finally {
			if (bufferedreader != null) {
				try {
					bufferedreader.close();
				}
				catch (IOException ioexception6) {
					ioexception6.printStackTrace();
				}
			}
			if (outputstreamwriter != null) {
				try {
					outputstreamwriter.close();
				}
				catch (IOException ioexception5) {
					ioexception5.printStackTrace();
				}
			}
			if (fileoutputstream != null) {
				try {
					fileoutputstream.close();
				}
				catch (IOException ioexception4) {
					ioexception4.printStackTrace();
				}
			}
		}
		// The temporary file is deleted before throwing, so a failed rewrite leaves the original
		// untouched.
		if (!flag) {
			file1.delete();
			throw new RuntimeException("Could not rewrite");
		}
		if (!file1.renameTo(file)) {
			throw new RuntimeException("Could Not rename");
		} else {
			return;
		}
	}

	/**
	 * Returns true when the file is already absent. It stops at the first delete that fails and
	 * returns false, leaving whatever has not yet been removed in place.
	 */
	private static boolean deleteRecursively(File file) {
		boolean flag = false;
		if (!file.exists()) {
			flag = true;
		} else {
			if (file.isFile()) {
				if (!file.delete())
					return flag;
			} else 
			if (file.isDirectory()) {
				File afile[] = file.listFiles();
				if (afile == null)
					return flag;
				for (int i = 0; i < afile.length; i++) {
					if (!deleteRecursively(afile[i]))
						return flag;
				}
				if (!file.delete())
					return flag;
			}
			flag = true;
		}
		return flag;
	}

	private String getConfDirPath() {
		return (new StringBuilder(String.valueOf(getFilesDir().getParent()))).append("/conf/").toString();
	}

	private String getAppDataPath() {
		return getFilesDir().getParent();
	}

	private void createSecureDirectory() {
		File file = new File(secureContentsPath);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Returns the URI of the chosen resource, or null when there are no resources or the chosen
	 * one has no URI. Index 0 is used when sdFirst is set or only one resource exists; otherwise
	 * index 1 is used, so with three resources and sdFirst false the second is chosen.
	 */
	String resolveResourceUrl(String s) {
		Object obj = null;
		java.util.Map map = DmpHelper.parseMetadata(s, 0);
		DidlObjectInfo didlobjectinfo = new DidlObjectInfo(null, s, 0, 0, map, true, true, false);
		java.util.List list = ResInfo.parseResources(didlobjectinfo.getDidlXml(), 0, didlobjectinfo.getUpnpClass(), didlobjectinfo.isRemoteDeviceConnected());
		ResSelectorBase ressectorbase = (new SelectorFactory()).create(0, list);
		if (ressectorbase.getCount() != 0) {
			int i = 1;
			if (sdFirst || ressectorbase.getCount() == 1) 
				i = 0;
			ResInfo resinfo = ressectorbase.getItem(i);
			if (resinfo.getUri() != null) 
				obj = resinfo.getUri();
		}
		return ((String) (obj));
	}

	// Queues one item for download and blocks until its final status is known.
	int downloadAndWait(String s, int i, String s1) {
		// Returns 2 when there is no resource or no filter term appears in the title, and 3 when charging is required but
		// absent or the reservation stops. Other values come from whoever sets downloadStatus. The
		// call blocks its thread, and the runnables it posts run on the handler's thread, so it
		// must not run on that thread.
		Map map = DmpHelper.parseMetadata(s, 0);
		// s is the DIDL XML and s1 is passed through as the first DidlObjectInfo argument; i is
		// the item id recorded by markItemStarted.
		DidlObjectInfo obj = new DidlObjectInfo(s1, s, 0, 0, map, true, true, false);
		List list = ResInfo.parseResources(obj.getDidlXml(), 0, obj.getUpnpClass(), obj.isRemoteDeviceConnected());
		// The XML is rebuilt with the parsed resource list. The duplicate check, the title filter
		// and applyResInfo all use the rebuilt object, not the first one.
		String s2 = ResInfo.rewriteWithAlternates(obj.getDidlXml(), 0, list);
		DidlObjectInfo didlobjectinfo = new DidlObjectInfo(s1, s2, 0, 0, map, true, true, false);
		Log.d("download", (new StringBuilder("this.sdFirst=")).append(sdFirst).append(" resInfoList.size()=").append(list.size()).toString());
		ResSelectorBase ressectorbase = (new SelectorFactory()).create(0, list);
		if (ressectorbase.getCount() == 0) {
			downloadStatus = 2;
			return 2;
		}
		int k = 1;
		if (sdFirst || ressectorbase.getCount() == 1)
			k = 0;
		ResInfo resinfo1 = ressectorbase.getItem(k);

		currentDownloadInfo = applyResInfo(didlobjectinfo, resinfo1);
		lastAddedItemId = 0;
		// If any of these three conditions fails, nothing is queued, and control goes straight to
		// the wait loop; there, a false running or helperStarted ends the wait with status 3.
		if (running && secureDownloadService != null && helperStarted) {
			if (forbidPowerDisconnected && !charging) {
				Log.i("AutoDown", "Down Trough dforbidPowerDisconnected && not Charging");
				downloadStatus = 3;
				return 3;
			}
			// A content record already exists for this device and object, so the item is only
			// logged, nothing is queued, and the wait loop decides the result.
			if (DownloadedContentsManager.getInstance(this).getContent(didlobjectinfo.getDeviceUdn(), didlobjectinfo.getObjectId()) != null) {
				Log.i("autodown", (new StringBuilder("isIgnore Download db contents title=")).append(didlobjectinfo.getTitle()).toString());
			} else
				if (filters == null || filters.length() == 0) {
					markItemStarted(currentDownloadInfo, i);
				} else {
					// A title qualifies when it contains any term as a case-sensitive substring.
					// With filters "news,drama", the title "Evening news" matches and "News" does
					// not.
					String as[] = filters.split(",");
					int j = 0;
					for (int n = 0; n < as.length; n++)
						if (didlobjectinfo.getTitle().contains(as[n]))
							j = 1;

					if (j == 0) {
						downloadStatus = 2;
						return 2;
					}
					markItemStarted(currentDownloadInfo, i);
				}
		}
		long elapsed = 0L;
		// Reset to 0 here. From this point, whatever writes a nonzero status, on the handler
		// thread or in cancelDownloads, ends the loop below.
		downloadStatus = 0;
		int l;
		// Poll once a second until the status is set or the download is cancelled
		while (true) {
			synchronized (this) {
				try {
					wait(1000L);
				}
				catch (InterruptedException interruptedexception) {
					interruptedexception.printStackTrace();
				}
			}
			elapsed += 1000L;
			// Once more than ten seconds have passed, a DownloadItemStatusChecker is posted on
			// every iteration, which is once per second.
			if (10000L < elapsed)
				getHandler().post(new DownloadItemStatusChecker(this));
			// Overrides any pending result, so stopping the reservation or the helper always ends
			// the wait with 3.
			if (!running || !helperStarted)
				downloadStatus = 3;
			if (downloadStatus != 0) {
				l = downloadStatus;
				Log.i("AutoDown", (new StringBuilder("download finish status=")).append(l).toString());
				// Posted only after the status is known, so the cleanup runs on the handler thread
				// after this thread has its result.
				getHandler().post(new ClearPendingRunnable(this));
				break;
			}
		}
		return l;
	}

	/**
	 * Returns false both when no network is active and when the active one is not connected.
	 */
	final boolean isNetworkAvailable() {
		ConnectivityManager connectivitymanager = (ConnectivityManager)getSystemService("connectivity");
		NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
		boolean flag;
		if (networkinfo == null || !networkinfo.isConnected()) {
			flag = false;
		} else {
			// Only a connected Wi-Fi or Ethernet network counts;
			// mobile data returns false.
			if (networkinfo.getType() == ConnectivityManager.TYPE_ETHERNET || networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
				flag = true;
			} else {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Recording the id first lets isCurrentItem recognise the item; the actual resume runs later
	 * on the handler thread.
	 */
	private void markItemStarted(DidlObjectInfo didlobjectinfo, int i) {
		currentItemId = i;
		getHandler().post(new ResumeDownloadRunnable(this));
	}

	/**
	 * Uses the saved secure-download directory index, but falls back to the currently selected
	 * directory when the saved one is not selected. lastAddedItemId keeps its earlier value, which
	 * downloadAndWait resets to 0, if the remote call throws.
	 */
	void addAutoDownloadItem(DidlObjectInfo didlobjectinfo) {
		int i = DownloadPreferences.getSecureDownloadDirIndex(this);
		if (!DirectoryCache.getInternalDirectories(this).isSelectedAt(i))
			i = DirectoryCache.getInternalDirectories(this).getSelectedIndex();
		String s = (String) DirectoryCache.getInternalDirectories(this).getValues().get(i);
		try {
			lastAddedItemId = secureDownloadService.addAutoDownloadItem(didlobjectinfo, s, null, null);
		} catch (RemoteException remoteexception) {
			remoteexception.printStackTrace();
		}
		Log.i("DmpMode", (new StringBuilder("add res addinfo=")).append(didlobjectinfo.getAdditionalInfo()).toString());
		Log.i("DmpMode", (new StringBuilder("add res url=")).append(didlobjectinfo.getResourceUrl()).toString());
		return;
	}

	private DidlObjectInfo applyResInfo(DidlObjectInfo didlobjectinfo, ResInfo resinfo) {
		return DidlObjectInfoFactory.copyWithResource(didlobjectinfo, resinfo);
	}

	@Override
	public void onDestroy() {
		// The bound flags are set by the connection callbacks, so each connection is unbound only
		// when it actually connected.
		if (secureBound) {
			unbindService(secureConnection);
			secureBound = false;
		}
		if (deviceBound) {
			unbindService(deviceConnection);
			deviceBound = false;
		}
		// Unregistering is tied to downloadMonitor because the receivers are registered only when
		// onCreate fully succeeds.
		if (downloadMonitor != null) {
			unregisterReceiver(batteryReceiver);
			unregisterReceiver(scheduledReceiver);
			downloadMonitor.release();
		}
		reservationAlarm = null;
		downloadMonitor = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The binder is returned only for explicit intents naming this class; any other intent,
		// including one with no component, gets null.
		ComponentName componentname = intent.getComponent();
		if (componentname != null && componentname.equals(new ComponentName(this, AutoDownloadService.class))) {
			return binder;
		} else {
			return null;
		}
	}

	public String getFilters() {
		return filters;
	}

	protected Handler getHandler() {
		return handler;
	}

	/**
	 * Counts comma-separated terms, so "a,b" gives 2; null or empty filters always give false.
	 */
	public boolean isFilterLimitReached() {
		boolean flag = false;
		if (filters != null && filters.length() != 0 && 50 <= filters.split(",").length) {
			flag = true;
		}
		return flag;
	}

	/**
	 * An exact duplicate returns true without saving. Otherwise the term is appended after a comma
	 * and persisted. A term that contains a comma is split into several terms when read back.
	 */
	public boolean addFilter(String s) {
		Log.i("AutoDown", (new StringBuilder("addFilter=")).append(s).toString());
		if (filters == null || filters.length() == 0)  {
			filters = "";
		} else {
			String as[] = filters.split(",");
			for (int i = 0; i < as.length; i++) {
				if (as[i].equals(s))
					return true;
			}
			filters = (new StringBuilder(String.valueOf(filters))).append(",").toString();
		}
		filters = (new StringBuilder(String.valueOf(filters))).append(s).toString();
		PreferenceStore.saveSettingValue(getContentResolver(), filtersPrefKey, filters);
		return true;
	}

	/**
	 * Rebuilds the list without every term equal to s, so duplicates are removed too. For example,
	 * "a,b,c" minus "b" gives "a,c". The result is persisted even when nothing matched.
	 */
	public void removeFilter(String s) {
		if (filters != null && filters.length() != 0) {
			String s1 = "";
			String as[] = filters.split(",");
			for (int i = 0; i < as.length; i++) 
				if (!as[i].equals(s)) {
					if (s1.length() != 0)
						s1 = (new StringBuilder(String.valueOf(s1))).append(",").toString();
					s1 = (new StringBuilder(String.valueOf(s1))).append(as[i]).toString();
				}
			filters = s1;
			PreferenceStore.saveSettingValue(getContentResolver(), filtersPrefKey, filters);
		}
	}

	public void fetchTaskList(DownloadResultListener downloadresultlistener) {
		// The request runs on AsyncTask's thread pool, so the caller returns at once and the
		// result reaches the listener later.
		String s = (new StringBuilder(String.valueOf(serverUrl))).append("ads/ads/task/list").toString();
		(new AutoDownloadTask(this, s, downloadresultlistener)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	public void loadTasks(ItemsUpdatedListener itemsupdatedlistener) {
		// Wraps the items listener in AutoDownloadFetchCallback, which receives the raw task-list
		// result.
		fetchTaskList(new AutoDownloadFetchCallback(this, itemsupdatedlistener));
	}

	public int addTask(ContainerInfo containerinfo, final DownloadResultListener delegate) {
		int i;
		if (!running) {
			i = -1;
		} else
		if (helper.isNotTarget(containerinfo.srcUdn) != 0) {
			Log.i("autodown", "addTask helper is not target");
			i = 495;
		} else {
			// The helper must know the source device before the server gets a task for it, so a
			// missing source is registered first from its device description.
			if (helper.isExistSource(containerinfo.srcUdn) == 0) {
				Log.i("autodown", "addTask helper is not exist source");
				String s = DmpHelper.getDeviceDescription(containerinfo.srcUdn);
				if (s == null) {
					return 480;
				}
				// A return value of 0 from addSource is treated as failure.
				if (helper.addSource(containerinfo.srcUdn, MEDIA_SERVER_URN, DmpHelper.getLocation(containerinfo.srcUdn), s, s.length()) == 0) 
					return 481;
			}
			// Returning 0 below only means the request was sent; the server's answer reaches the
			// delegate.
			String s1 = (new StringBuilder(String.valueOf(serverUrl))).append("ads/ads/task/add?").append(buildAddTaskQuery(containerinfo)).toString();
			(new AutoDownloadTask(this, s1, delegate)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			i = 0;
		}
		return i;
	}

	/**
	 * UDN, container id and destination path are URL-encoded with Uri.encode, while
	 * reservationType and downloadDate are appended as they are. Only startMinutes is sent;
	 * endMinutes is not part of the query.
	 */
	private String buildAddTaskQuery(ContainerInfo containerinfo) {
		return (new StringBuilder("srcUdn=")).append(Uri.encode(containerinfo.srcUdn)).append("&").
				append("srcContainerId=").append(Uri.encode(containerinfo.srcContainerId)).append("&").
				append("dstContainerPath=").append(Uri.encode(secureContentsPath)).append("&").
				append("sdFirst=").append(sdFirst ? "true" : "false").append("&").
				append("reservationType=").append(reservationType).append("&").
				append("timedReservationStartTime=").append(Integer.toString(startMinutes)).append("&").
				append("downloadDate=").append(containerinfo.downloadDate).toString();
	}

	/**
	 * Returns false without sending anything when no reservation is running; true means the delete
	 * request was queued.
	 */
	public boolean deleteTask(ContainerInfo containerinfo, final DownloadResultListener delegate) {
		if (!running) {
			return false;
		}
		sendDeleteTask(containerinfo, delegate);
		return true;
	}

	private void sendDeleteTask(ContainerInfo containerinfo, final DownloadResultListener delegate) {
		String s = (new StringBuilder(String.valueOf(serverUrl))).append("ads/ads/task/del?").append("taskId=").append(containerinfo.taskId).toString();
		(new AutoDownloadTask(this, s, delegate)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	public boolean deleteTaskSilently(ContainerInfo containerinfo) {
		// Uses a callback that ignores the result, so a failed delete goes unnoticed here.
		return deleteTask(containerinfo, new AutoDownloadNoOpCallback(this));
	}

	public void fetchUnfinishedItems(ItemsLoadedListener itemsloadedlistener) {
		// Asks the server only for items whose filter is unfinished; AutoDownloadFilterCallback
		// receives the response before itemsloadedlistener is called.
		String s = (new StringBuilder(String.valueOf(serverUrl))).append("ads/ads/item/list?filter=unfinished").toString();
		(new AutoDownloadTask(this, s, new AutoDownloadFilterCallback(this, itemsloadedlistener))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	boolean isCurrentItem(DownloadRecord downloadrecord) {
		boolean flag = false;
		// The row id is compared against the stored Integer, so a null currentItemId never
		// matches.
		if (currentItemId != null && currentItemId.intValue() == downloadrecord.rowId) {
			flag = true;
			Log.i("autodown", "isIgnore currentItem ignore");
		}
		return flag;
	}

	public void finishItem(int i) {
		// The finish request is sent only during a reservation, and its result is discarded.
		if (running) {
			String s = (new StringBuilder(String.valueOf(serverUrl))).append("ads/ads/item/finish?").append("itemId=").append(String.valueOf(i)).toString();
			(new AutoDownloadTask(this, s, new NoOpResultListenerA(this))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}

	/**
	 * i and j are minutes after midnight. Both times are recomputed before startReservation, which
	 * reads startTime to arm the alarm.
	 */
	public void setReservationWindow(int i, int j) {
		startMinutes = i;
		endMinutes = j;
		updateStartTime();
		updateEndTime();
		startReservation();
	}

	private void updateStartTime() {
		Time time = new Time(Time.getCurrentTimezone());
		time.setToNow();
		// If the start minute is still ahead today, today's date is kept; otherwise it moves to
		// tomorrow, including an exact match. At 23:10 (1390) with a start of 90, the start
		// becomes 1:30 tomorrow.
		if (time.hour * 60 + time.minute < startMinutes) {
			time.hour = startMinutes / 60;
			time.minute = startMinutes % 60;
		} else {
			time.hour = startMinutes / 60;
			time.minute = startMinutes % 60;
			time.monthDay += 1;
		}
		startTime.set(time);
		Log.d("AutoDown", (new StringBuilder("setStartTime: startTime=")).append(String.format("%d:%02d", new Object[] { Integer.valueOf(startTime.hour), Integer.valueOf(startTime.minute) })).append(" ").append(startTime.timezone).toString());
	}

	final int getStartMinuteOfDay() {
		int i;
		Time time = new Time(Time.getCurrentTimezone());
		time.setToNow();
		// Returns startMinutes while it is still ahead today; otherwise it returns the current
		// minute plus 2. At 14:05 (845) with a start of 600, the result is 847; at 23:59 it is
		// 1441, beyond a day's range.
		if (startMinutes <= time.hour * 60 + time.minute) {
			int j = time.hour * 60;
			int k = time.minute;
			int l = j + k;
			i = l + 2;
		} else {
			i = startMinutes;
		}
		return i;
	}

	final void updateEndTime() {
		Time time = new Time(Time.getCurrentTimezone());
		time.setToNow();
		// Same rule as updateStartTime: an end minute already reached or passed today moves to
		// tomorrow.
		if (time.hour * 60 + time.minute < endMinutes) {
			time.hour = endMinutes / 60;
			time.minute = endMinutes % 60;
		} else {
			time.hour = endMinutes / 60;
			time.minute = endMinutes % 60;
			time.monthDay += 1;
		}
		endTime.set(time);
		Log.d("AutoDown", (new StringBuilder("setEndTime: endTime=")).append(String.format("%d:%02d", new Object[] { Integer.valueOf(endTime.hour), Integer.valueOf(endTime.minute) })).append(" ").append(endTime.timezone).toString());
	}

	/**
	 * Changes the in-memory setting only; downloadAndWait reads it at the next item.
	 */
	public void setForbidPowerDisconnected(boolean flag) {
		forbidPowerDisconnected = flag;
		Log.d("forbidDownloadPowerDisconnected", (new StringBuilder("this.forbidPowerDisconnected=")).append(forbidPowerDisconnected).toString());
	}

	/**
	 * Affects resource selection in later downloadAndWait and resolveResourceUrl calls,
	 * durationToBytes estimates and the sdFirst value in new add-task queries.
	 */
	public void setSdFirst(boolean flag) {
		sdFirst = flag;
		Log.d("setSdFirst", (new StringBuilder("this.sdFirst=")).append(sdFirst).toString());
	}

	/**
	 * The server receives the opposite value as allowMove, and only while running; the return
	 * value is always true.
	 */
	public boolean setForbidMove(boolean flag, final DownloadResultListener delegate) {
		forbidMove = flag;
		String s;
		Log.d("forbidMoveItem2", (new StringBuilder("this.forbidMove=")).append(forbidMove).toString());
		if (running) {
			s = (new StringBuilder(String.valueOf(serverUrl))).append("ads/ads/settings/move/set?").append("allowMove=").append(String.valueOf(!flag)).toString();
			(new AutoDownloadTask(this, s, delegate)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
		return true;
	}

	/**
	 * Same request as setForbidMove, with a callback that ignores the result.
	 */
	public boolean setForbidMoveQuiet(boolean flag) {
		forbidMove = flag;
		Log.d("forbidMoveItem", (new StringBuilder("this.forbidMove=")).append(forbidMove).toString());
		if (running) {
			String s = (new StringBuilder(String.valueOf(serverUrl))).append("ads/ads/settings/move/set?").append("allowMove=").append(String.valueOf(!flag)).toString();
			(new AutoDownloadTask(this, s, new NoOpResultListenerB(this))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
		return true;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Needs reservationAlarm, so it depends on onCreate having succeeded. startService keeps the
	 * service alive after clients unbind, and the helper starts right away only while a client
	 * holds acquireHelper.
	 */
	private void startReservation() {
		reservationAlarm.setScheduleTime(startTime);
		reservationAlarm.start();
		running = true;
		startService(new Intent(this, AutoDownloadService.class));
		showReservationNotification();
		if (keepHelperAlive)
			this.startHelper();
	}

	public int getHelperState() {
		return helperState;
	}

	/**
	 * The listener is called synchronously on the caller's thread, before this method returns.
	 */
	void setHelperState(int i) {
		helperState = i;
		if (stateListener != null)
			stateListener.onStateChange(i);
	}

	public void setStateListener(StateListener statelistener) {
		stateListener = statelistener;
	}

	public void clearStateListener() {
		stateListener = null;
	}

	private void startHelper() {
		// A pending delayed stop is cancelled first, so an acquire within the 60-second delay
		// keeps the helper running.
		if (stopHelperRunnable != null) {
			getHandler().removeCallbacks(stopHelperRunnable);
			stopHelperRunnable = null;
		}
		if (getHelperState() == STATE_STARTING || getHelperState() == STATE_STARTED)
			return;
		// The state becomes STARTING only after the task is queued; a second call before the task
		// finishes returns early.
		new StartHelperTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		Log.i("AutoDown", "startHelper");
		setHelperState(STATE_STARTING);
	}

	final void stopHelper() {
		if (getHelperState() == STATE_STOPPED || getHelperState() == STATE_STOPPING)
			return;
		Log.i("AutoDown", "stopHelper");
		new StopHelperTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		// The state is set to STOPPED at once, without waiting for StopHelperTask to finish.
		setHelperState(STATE_STOPPED);
		return;
	}

	/**
	 * Returns an increasing token, starting at 1, that must be passed back to releaseHelper. The
	 * helper starts here only during a reservation that has no download session active.
	 */
	public int acquireHelper() {
		Log.i("AutoDown", "startHelperAtStarted");
		keepHelperAlive = true;
		if (running && !helperStarted) {
			Log.i("AutoDown", "startHelperAtStarted startHelper");
			startHelper();
		}
		helperRefCount++;
		helperRefs.add(Integer.valueOf(helperRefCount));
		return helperRefCount;
	}

	public void releaseHelper(int i) {
		Log.i("AutoDown", "stopHelperDelayed");
		keepHelperAlive = false;
		// An unknown or already released token is ignored. contains boxes i, and remove is given
		// an Integer, so it removes by value rather than by index.
		if (helperRefs.size() == 0 || !helperRefs.contains(i))
			return;
		helperRefs.remove(Integer.valueOf(i));
		// The stop is delayed 60 seconds, and only when the last token is gone and no download
		// session is active.
		if (running && !helperStarted && helperRefs.size() == 0) {
			Log.i("AutoDown", "stopHelperDelayed set Runnable");
			stopHelperRunnable = new StopHelperDelayedRunnable(this);
			getHandler().postDelayed(stopHelperRunnable, 60000L);
			return;
		}
		else {
			return;
		}
	}

	/**
	 * helperStarted marks the download session as active. InitReservationRunnable runs two seconds
	 * later, unless cancelDownloads removes it first.
	 */
	final void onPowerConnected() {
		startHelper();
		showProcessingNotification();
		helperStarted = true;
		startDelayRunnable = new InitReservationRunnable(this);
		getHandler().postDelayed(startDelayRunnable, 2000L);
	}

	private boolean stopTask() {
		Log.i("autodown", "stopTask");
		// Returns true in both branches; the stop request is sent only while running.
		if (!running) {
			return true;
		} else {
			String s = (new StringBuilder(String.valueOf(serverUrl))).append("ads/ads/task/stop").toString();
			(new AutoDownloadTask(this, s, new NoOpResultListenerD(this))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			return true;
		}
	}

	final void checkReservationEnd() {
		if (!running)
			return;
		Time time = new Time(Time.getCurrentTimezone());
		time.setToNow();
		// The end time is compared in absolute milliseconds, and the session is cancelled only if
		// one is active. The notification then switches back to the reservation text.
		if (endTime.toMillis(false) < time.toMillis(false) && helperStarted) {
			cancelDownloads();
			showReservationNotification();
		}
	}

	/**
	 * Reports true when the secure service is not bound or the remote call throws.
	 */
	public boolean isActivated() {
		boolean flag;
		try {
			if (secureDownloadService != null) {
				flag = secureDownloadService.isActivated();
				return flag;
			}
		} catch (RemoteException remoteexception) {
			remoteexception.printStackTrace();
		}
		flag = true;
		return flag;
	}

	/**
	 * Returns null when the secure service is not bound or the remote call throws.
	 */
	public String getPrivateDataHomePath() {
		String s;
		try {
			if (secureDownloadService != null) {
				s = secureDownloadService.getPrivateDataHomePath();
				return s;
			}
		} catch (RemoteException remoteexception) {
			remoteexception.printStackTrace();
		}
		s = null;
		return s;
	}

	protected void showReservationNotification() {
		StringBuffer stringbuffer;
		stringbuffer = new StringBuffer("");
		// The empty ticker means no toast is shown. With startMinutes 90 and endMinutes 330, the
		// text ends "1:30 - 5:30".
		showForegroundNotification(this, R.drawable.ic_stat_sys_dl_auto, stringbuffer.toString(), (new StringBuilder(String.valueOf(getResources().getString(R.string.notification_reservation)))).append(formatTime(startMinutes)).append(" - ").append(formatTime(endMinutes)).toString());
	}

	protected void showProcessingNotification() {
		StringBuffer stringbuffer;
		stringbuffer = new StringBuffer("");
		showForegroundNotification(this, R.drawable.ic_stat_sys_dl_auto_on, stringbuffer.toString(), (new StringBuilder(String.valueOf(getResources().getString(R.string.notification_processing)))).append(formatTime(startMinutes)).append(" - ").append(formatTime(endMinutes)).toString());
	}

	/**
	 * The hour is not padded and the minute is padded to two digits: 605 gives "10:05" and 1441
	 * gives "24:01".
	 */
	private String formatTime(int i) {
		DecimalFormat decimalformat = new DecimalFormat("00");
		return (new StringBuilder(String.valueOf((new DecimalFormat("0")).format(i / 60)))).append(":").append(decimalformat.format(i % 60)).toString();
	}

	/**
	 * Uses the fixed id 7000, so each call replaces the previous foreground notification. Tapping
	 * it opens DownloadReservationActivity in another package.
	 */
	@TargetApi(16)
	private void showForegroundNotification(Service service, int i, String s, String s1) {
		Intent intent = new Intent();
		intent.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5", "com.belrobex.dixim.android.dmp.DownloadReservationActivity");
		intent.setFlags(0x24000000);
		PendingIntent pendingintent = PendingIntent.getActivity(service, 0, intent, 0);
		Notification.Builder builder = new Notification.Builder(this);
		builder.setSmallIcon(i).setWhen(0L).setOngoing(true).setContentIntent(pendingintent).setTicker(s).setContentTitle(getText(R.string.notification_auto_download)).setContentText(s1);
		Notification notification;
		// build() exists from API 16; getNotification() serves older releases.
		if (Build.VERSION.SDK_INT >= 16) {
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}
		service.startForeground(7000, notification);
	    // On API 21 and later, a non-empty ticker is also shown as a long toast.
	    if (Build.VERSION.SDK_INT >= 21) {
	    	if (s != null && s.length() > 0) {
				Toast.makeText(service, s, Toast.LENGTH_LONG).show();
			}
		}
		return;
	}

	/**
	 * The same text serves as both ticker and body, so on API 21 and later it also appears as a
	 * toast.
	 */
	final void notifyChargeCancelled() {
		postNotification(this, R.drawable.ic_stat_sys_dl_auto, getResources().getString(R.string.auto_download_cancel_charge), getResources().getString(R.string.auto_download_cancel_charge));
	}

	final void notifyNetworkCancelled() {
		postNotification(this, R.drawable.ic_stat_sys_dl_auto, getResources().getString(R.string.auto_download_cancel_network), getResources().getString(R.string.auto_download_cancel_network));
	}

	/**
	 * Posts a dismissable, non-foreground notification under the fixed id 8000. Cancelling that id
	 * first replaces any earlier charge or network notice.
	 */
	@TargetApi(16)
	private void postNotification(Service service, int i, String s, String s1) {
		NotificationManager notificationmanager = (NotificationManager)service.getSystemService("notification");
		PendingIntent pendingintent = PendingIntent.getActivity(service, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = new Notification.Builder(service);
		builder.setSmallIcon(i).setWhen(0L).setOnlyAlertOnce(true).setAutoCancel(true).setContentIntent(pendingintent).setTicker(s).setContentTitle(getString(R.string.notification_auto_download)).setContentText(s1);
		Notification notification;
		if (Build.VERSION.SDK_INT >= 16) {
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}
		notificationmanager.cancel(8000);
		notificationmanager.notify(8000, notification);
	    if (Build.VERSION.SDK_INT >= 21) {
	    	if (s != null && s.length() > 0) {
				Toast.makeText(service, s, Toast.LENGTH_LONG).show();
			}
		}
		return;
	}

	/**
	 * downloadStatus is set to 3 first, so a blocked downloadAndWait returns 3. When this is
	 * called from stopReservation, running is already false and stopTask sends no request.
	 */
	final void cancelDownloads() {
		getHandler().removeCallbacks(startDelayRunnable);
		if (powerDisconnectedRunnable != null) {
			Log.i("AutoDown", "runnablePowerDisconnected removed");
			getHandler().removeCallbacks(powerDisconnectedRunnable);
			powerDisconnectedRunnable = null;
		}
		downloadStatus = 3;
		stopTask();
		stopHelper();
		helperStarted = false;
		if (secureDownloadService != null)
			try
	        {
	            secureDownloadService.removeAll(true);
	        }
	        catch(RemoteException remoteexception)
	        {
	            remoteexception.printStackTrace();
	        }
	        // This release runs whether or not the secure service is bound, because the if above
	        // covers only the try block.
	        downloadMonitor.release();
	}

	/**
	 * running is cleared before cancelDownloads. The pending delayed helper stop is dropped
	 * because stopHelper already ran inside cancelDownloads.
	 */
	public void stopReservation() {
		running = false;
		cancelDownloads();
		getHandler().removeCallbacks(stopHelperRunnable);
		stopForeground(true);
		reservationAlarm.stop();
		stopSelf();
	}

	private void stopSelfIfIdle() {
		// Stops the service only when no reservation is running.
		if (!running)
			stopSelf();
		return;
	}

	/**
	 * Blocks the calling thread, so it must run off the main thread. Any failure to execute is
	 * reported as status 0 with a null body, and a new client is created and shut down on each
	 * call.
	 */
	void httpGet(String s, DownloadResultListener downloadresultlistener) {
		HttpClient defaulthttpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(s);
		Log.i("getHttp", (new StringBuilder("uri=")).append(s).toString());
		HttpResponse httpresponse = null;
		String s1;
		int j;
		try {
			httpresponse = defaulthttpclient.execute(httpget);
		}
		catch(IllegalArgumentException illegalargumentexception) {
			Log.i("getHttp", "invalid uri");
			httpresponse = null;
		}
		catch(ClientProtocolException clientprotocolexception) {
			Log.i("getHttp", "ClientProtocolException");
			httpresponse = null;
		}
		catch(IOException ioexception) {
			Log.i("getHttp", "IOException");
			httpresponse = null;
		}
		catch(Exception e) {
			Log.i("getHttp", "execute fail");
			httpresponse = null;
		}
		if (httpresponse == null) {
			Log.i("getHttp", "null response");
			s1 = null;
			j = 0;
		} else {
			j = httpresponse.getStatusLine().getStatusCode();
			Log.i("getHttp", (new StringBuilder("status=")).append(j).toString());
			boolean flag;
			// Only 200 and 0xca count as success; any other status gives a null body.
			if (j == 0xca || j == 200)
				flag = true;
			else
				flag = false;
			if (flag) {
				s1 = null;
				try {
					ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
					httpresponse.getEntity().writeTo(bytearrayoutputstream);
					s1 = bytearrayoutputstream.toString();
				}
				catch(Exception exception) { }
				Log.i("getHttp", (new StringBuilder("ok data=")).append(s1).toString());
			} else {
				s1 = null;
			}
		}
		defaulthttpclient.getConnectionManager().shutdown();
		// The listener is called on the same thread that ran the request.
		downloadresultlistener.onResult(j == 0xca || j == 200, j, s1);
		return;
	}

	/**
	 * Returns false on any JSON error, but tasks parsed before the error remain in arraylist.
	 * downloadDate is not filled in.
	 */
	boolean parseTaskList(String s, ArrayList arraylist) {
		boolean flag = false;
		try {
			JSONObject jsonobject = new JSONObject(s);
			JSONArray jsonarray = jsonobject.getJSONArray("tasks");
			for (int i = 0; i < jsonarray.length(); i++) {
				ContainerInfo containerinfo = new ContainerInfo();
				containerinfo.taskId = jsonarray.getJSONObject(i).getInt("taskId");
				containerinfo.srcUdn = jsonarray.getJSONObject(i).getString("srcUdn");
				containerinfo.srcFriendlyName = jsonarray.getJSONObject(i).getString("srcFriendlyName");
				containerinfo.srcContainerId = jsonarray.getJSONObject(i).getString("srcContainerId");
				containerinfo.srcContainerTitle = jsonarray.getJSONObject(i).getString("srcContainerTitle");
				arraylist.add(containerinfo);
			}
			flag = true;
		} catch (Exception e) { }
		return flag;
	}

	/**
	 * Maps server fields onto DownloadRecord as follows: rowId from itemId, type from taskId,
	 * count from state, name from objectId, path from title, timestamp from the estimated size,
	 * and url from srcUdn. Any JSON error returns false and keeps earlier entries.
	 */
	boolean parseItemList(String s, ArrayList arraylist) {
		boolean flag = false;
		try {
			JSONObject jsonobject = new JSONObject(s);
			JSONArray jsonarray = jsonobject.getJSONArray("items");
			for (int i = 0; i < jsonarray.length(); i++) {
				DownloadRecord downloadrecord = new DownloadRecord();
				downloadrecord.rowId = jsonarray.getJSONObject(i).getInt("itemId");
				downloadrecord.type = jsonarray.getJSONObject(i).getInt("taskId");
				downloadrecord.count = jsonarray.getJSONObject(i).getInt("state");
				downloadrecord.name = jsonarray.getJSONObject(i).getString("objectId");
				downloadrecord.path = jsonarray.getJSONObject(i).getString("title");
				downloadrecord.timestamp = durationToBytes(jsonarray.getJSONObject(i).getInt("durationMsec"));
				downloadrecord.url = jsonarray.getJSONObject(i).getString("srcUdn");
				arraylist.add(downloadrecord);
			}
			flag = true;
		} catch (Exception e) { }
		return flag;
	}

	// Estimates the content size from its duration and the preferred definition.
	private Long durationToBytes(int i) {
		// The multiplication is done in long, so int overflow cannot occur. For 60000 ms, the
		// result is 22500000 with sdFirst set and 165000000 without it.
		if (sdFirst)
			return Long.valueOf((Long.valueOf(i).longValue() * 3000L) / 8L);
		else
			return Long.valueOf((Long.valueOf(i).longValue() * 22000L) / 8L);
	}

	/**
	 * onBind returns this binder, so clients in the same process can call getService and use the
	 * service directly.
	 */
	public static class AutoDownloadBinder extends Binder
	{
	    final AutoDownloadService service;

	    public AutoDownloadBinder(AutoDownloadService autodownloadservice)
	    {
	        super();
	        service = autodownloadservice;
	    }

	    public AutoDownloadService getService()
	    {
	        return service;
	    }
	}
}
