/*
 * Runs the remote access side of the app. It binds the device manager and the drag_cp daemon
 * service, keeps the device table content provider in step with the daemon's server list, and
 * drives connection and local registration work through three single-thread executors. Connection
 * state lives in fields that broadcast receivers update and executor threads poll. onCreate
 * creates the logger, handler and executors, so it must run first, and most operations return
 * early or give a default until both bindings are up. An alarm broadcast triggers the periodic
 * auto-registration check.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.belrobex.dixim.android.definitions.DeviceTable;
import com.belrobex.dixim.android.remoteaccess.client.CheckRegisterTask;
import com.belrobex.dixim.android.remoteaccess.client.LocalRegistrationChecker;
import com.belrobex.dixim.android.remoteaccess.client.RegistrationTask;
import com.belrobex.dixim.android.remoteaccess.drag.DragCPDaemonService;
import com.belrobex.dixim.android.remoteaccess.drag.IDragCPDaemonService;
import com.belrobex.dixim.android.remoteaccess.util.CancelAwareExecutor;
import com.belrobex.dixim.android.remoteaccess.util.FileUtils;
import com.belrobex.dixim.android.upnp.controlpoint.DeviceManagerService;
import com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService;
import com.belrobex.dixim.android.util.DmpApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;

/**
 * リモートアクセス機能を提供します。
 */
public class RemoteAccessService extends Service {
	/**
	 * Preferences key holding the Unix time, in seconds, when the auto-registration schedule last
	 * started.
	 */
	private static final String LAST_AUTO_REGISTRATION_DATE_KEY = "remoteaccess_last_auto_lr_date";
	private static final long ONE_DAY_SECONDS = 86400;
	private static final long HALF_DAY_SECONDS = ONE_DAY_SECONDS / 2;
	private static final long ONE_HOUR_SECONDS = 3600;
	private static final long ONE_MINUTE_SECONDS = 60;
	private static final int MAX_RETRY_COUNT = 5;
	/**
	 * Delay before the retry task is posted after startDragCpSubSystems fails in
	 * scheduleDragCpStart.
	 */
	private static final int START_RETRY_DELAY_MS = 15 * 1000;
	private static final int CONNECT_TIMEOUT_MS = 5 * 1000;
	/**
	 * handleErrorCode restarts the daemon sub-systems once errorCount exceeds this value, that is,
	 * on the eleventh counted error in a row.
	 */
	private static final int MAX_ERROR_COUNT = 10;
	private static final String TAG = RemoteAccessService.class.getSimpleName();
	private static final long REFRESH_INTERVAL_SEC = ONE_MINUTE_SECONDS;
	/**
	 * Multi-user broadcasts need API 17, so the user switch receiver is only registered from that
	 * version on.
	 */
	private static final boolean SUPPORTS_MULTI_USER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	static final String AUTO_REGISTRATION_ACTION = RemoteAccessService.class.getName() + ".ACTION_AUTO_REGISTRATION_ALARM";
	/**
	 * Intent extra telling triggerAutoRegistration whether to keep half a day between runs of the
	 * schedule.
	 */
	private static final String CHECK_LAST_EXEC_TIME_EXTRA = RemoteAccessService.class.getName() + ":EXTRA_CHECK_LAST_EXEC_TIME";

	private AlarmManager alarmManager;
	/**
	 * Only one alarm is pending at a time; scheduleAutoRegistration cancels it before replacing
	 * it.
	 */
	private PendingIntent alarmIntent;
	private final BroadcastReceiver alarmReceiver = new ServiceActionReceiver(this);
	Logger logger;

	IDeviceManagerService deviceManager;

	private Handler handler;
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Each executor is single-threaded, so connect and disconnect tasks run strictly in submission
	 * order, and so do registration tasks and auto-registration tasks.
	 */
	private ExecutorService connectExecutor;
	private ExecutorService registrationExecutor;
	private ExecutorService autoRegistrationExecutor;

	private File confFile;

	private String serialNumber1;
	private String serialNumber2;
	/**
	 * Stays null until the daemon connection sets it and again after onDestroy; most methods check
	 * it before calling through.
	 */
	IDragCPDaemonService dragCpDaemon;
	/**
	 * Written by broadcast receivers and polled from executor threads in waitConnection, hence
	 * volatile.
	 */
	volatile int dragCpState;
	private volatile int dragCpConnectionState;
	/**
	 * Run of consecutive errors counted by handleErrorCode. It is reset by a non -3 connect result
	 * and when the daemon state becomes 4.
	 */
	int errorCount;
	/**
	 * Udn of the server that connectToServer last saw connected; isCurrentUdn compares it ignoring
	 * case.
	 */
	private String connectedUdn;
	/**
	 * While false, startDragCpSubSystems does nothing and returns false.
	 */
	boolean autoStartEnabled;

	private ServiceConnection deviceManagerConnection = new DeviceManagerConnection(this);
	private ServiceConnection dragCpConnection = new DragCPDaemonConnection(this);
	private BroadcastReceiver localReceiver = new DragCPDaemonReceiver(this);
	private BroadcastReceiver userReceiver = null;

	final Handler getHandler() {
		return this.handler;
	}

	/**
	 * サービスが作成された時に呼び出されます。
	 */
	@Override
	public void onCreate() {
		// The logger is created first because the following steps and later methods log through
		// it.
		logger = DmpApplication.getLogger(this, getClass().getSimpleName());
		logger.fine(getClass().getSimpleName() + ".onCreate enter");
		super.onCreate();

		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		IntentFilter alarmFilter = new IntentFilter();
		alarmFilter.addAction(AUTO_REGISTRATION_ACTION);
		registerReceiver(alarmReceiver, alarmFilter);

		// Sets connection_status to 0 on every row, so rows left marked by an earlier run read as
		// not connected.
		resetConnectionStatus();
		this.handler = new Handler();
		errorCount = 0;
		autoStartEnabled = true;
		connectedUdn = null;
		// -1 keeps connectToServer from connecting until a broadcast reports state 3.
		this.dragCpState = -1;
		// 0: connection state unknown
		this.dragCpConnectionState = 0;
		this.localBroadcastManager = LocalBroadcastManager.getInstance(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DragCPDaemonService.STATE_CHANGE_ACTION);
		intentFilter.addAction(DragCPDaemonService.CONNECTION_STATE_CHANGE_ACTION);
		this.localBroadcastManager.registerReceiver(this.localReceiver, intentFilter);

		registerUserSwitchReceiver();

		registrationExecutor = CancelAwareExecutor.newSingleThread();
		connectExecutor = Executors.newSingleThreadExecutor();
		autoRegistrationExecutor = Executors.newSingleThreadExecutor();

		// Both bindings complete asynchronously; scheduleStartup and refreshDevices do nothing
		// until both binder fields are set.
		bindDeviceManager();
		initDragCp();
		logger.fine(getClass().getSimpleName() + ".onCreate exit");
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void registerUserSwitchReceiver() {
		if (SUPPORTS_MULTI_USER) {
			this.userReceiver = new UserSwitchReceiver(this);
			IntentFilter IntentFilter = new IntentFilter();
			IntentFilter.addAction(Intent.ACTION_USER_FOREGROUND);
			IntentFilter.addAction(Intent.ACTION_USER_BACKGROUND);
			registerReceiver(this.userReceiver, IntentFilter);
		}
	}

	/**
	 * サービスが無効化される時に呼び出されます。
	 */
	@Override
	public void onDestroy() {
		logger.fine(getClass().getSimpleName() + ".onDestroy enter");
		// shutdownNow interrupts running tasks, which ends waitConnection's polling and the sleeps
		// in disconnectFromDms. Each executor then gets up to ten seconds to finish.
		autoRegistrationExecutor.shutdownNow();
		connectExecutor.shutdownNow();
		registrationExecutor.shutdownNow();

		try {
			long timeout = 10 * 1000;
			autoRegistrationExecutor.awaitTermination(timeout, TimeUnit.MILLISECONDS);
			connectExecutor.awaitTermination(timeout, TimeUnit.MILLISECONDS);
			registrationExecutor.awaitTermination(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		autoRegistrationExecutor = null;
		connectExecutor = null;
		registrationExecutor = null;

		if (this.userReceiver != null) {
			unregisterReceiver(this.userReceiver);
			this.userReceiver = null;
		}
		this.localBroadcastManager.unregisterReceiver(this.localReceiver);
		this.localBroadcastManager = null;

		unbindService(this.dragCpConnection);
		this.dragCpDaemon = null;
		unbindService(this.deviceManagerConnection);
		this.deviceManager = null;

		// Done after unbinding so that no row keeps a non-zero connection_status.
		resetConnectionStatus();

		unregisterReceiver(alarmReceiver);
		if (alarmIntent != null)
			alarmManager.cancel(alarmIntent);
		alarmIntent = null;
		alarmManager = null;

		super.onDestroy();
		logger.fine(getClass().getSimpleName() + ".onDestroy exit");
	}

	private void bindDeviceManager() {
		Intent intent = new Intent(this, DeviceManagerService.class);
		bindService(intent, this.deviceManagerConnection, BIND_AUTO_CREATE);
	}

	private void initDragCp() {
		File dragCpDir = getDragCpDir();
		String xmlname = "conf/dirag/drag_configuration.xml";
		this.confFile = new File(dragCpDir, xmlname);
		// Extraction runs only when drag_configuration.xml is missing, so existing configuration
		// files are kept. prepareConfFiles wipes the drag_cp dir before unzipping.
		if (!this.confFile.exists()) {
			prepareConfFiles(dragCpDir);
			updateDragConfigurationXmlFiles();
		}
		// The persistent dir is created on every start, whether or not extraction ran.
		getPersistentDir().mkdirs();

		Intent intent = new Intent(this, DragCPDaemonService.class);
		bindService(intent, this.dragCpConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Records the daemon state from its broadcasts. States -1 and 4 clear every connection_status,
	 * and state 4 also forgets the connected server and the error count.
	 */
	void setDragCpState(int state) {
		this.dragCpState = state;
		switch (this.dragCpState) {
		case -1:
			resetConnectionStatus();
			break;
		case 4:
			this.errorCount = 0;
			this.connectedUdn = null;
			resetConnectionStatus();
			break;
		}
	}

	/**
	 * Connection state 4 drops the current server through disconnectCurrent, which removes it from
	 * the device manager and queues its disconnect.
	 */
	void setConnectionState(int state) {
		this.dragCpConnectionState = state;
		switch (state) {
		// 4: gave up reconnection
		case 4:
			disconnectCurrent();
			break;
		}
	}

	/**
	 * Fetches each serial number only while it is still null. Registration and DTCP checks need at
	 * least one of them.
	 */
	private void updateSerialNumbers() {
		if (this.dragCpDaemon != null) {
			if (this.serialNumber1 == null) {
				this.serialNumber1 = getSerialNumber(1);
			}
			if (this.serialNumber2 == null) {
				this.serialNumber2 = getSerialNumber(2);
			}
		}
	}

	/**
	 * Returns null when the daemon is not bound or the call throws.
	 */
	String getSerialNumber(int index) {
		String serialNumber = null;
		if (this.dragCpDaemon != null) {
			try {
				serialNumber = this.dragCpDaemon.getSerialNumber(index);
			} catch (RemoteException e) {
				logger.throwing(TAG, "getSerialNumber", e);
			}
		}
		return serialNumber;
	}

	final void scheduleStartup() {
		if (this.deviceManager == null || this.dragCpDaemon == null)
			return;
		scheduleDragCpStart();
	}

	final void refreshDevices() {
		updateDeviceList();
		if (this.deviceManager == null || this.dragCpDaemon == null)
			return;
		scheduleDragCpStart();
	}

	/**
	 * On failure, DragCpRetryTask is posted to the main handler 15 seconds later.
	 */
	private void scheduleDragCpStart() {
		if (!startDragCpSubSystems()) {
			getHandler().postDelayed(new DragCpRetryTask(this), START_RETRY_DELAY_MS);
		}
	}

	/**
	 * Reconciles the device table with the daemon's server list. Table rows whose udn the daemon
	 * lacks are deleted. Daemon entries missing from the table are restored when their expire date
	 * is 0 and deleted from the daemon otherwise. It ends by arming the auto-registration alarm
	 * one minute out.
	 */
	private void updateDeviceList() {
		if (this.dragCpDaemon == null)
			return;

		List<RemoteDeviceInfo> infoList = null;
		try {
			infoList = this.dragCpDaemon.getDmsList();
		} catch (RemoteException e) {
			logger.throwing(TAG, "updateDeviceList", e);
		}
		if (infoList == null)
			return;

		List<String> udnList = new ArrayList<String>();
		// A null cursor leaves udnList empty, so no row is deleted, but every daemon entry is then
		// handled as missing from the table.
		Cursor cursor = getContentResolver().query(DeviceTable.CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex("udn");
					do {
						String udn = cursor.getString(columnIndex);
						boolean hit = false;
						// Matched entries are removed so only servers absent from the table
						// remain. Example: table {A, B} and daemon {b, C}: B matches b, A is
						// deleted from the table, and C is restored or deleted by its expiry.
						// Breaking right after remove keeps the for-each iterator from advancing
						// over the changed list.
						for (RemoteDeviceInfo info : infoList) {
							if (info.getUdn().equalsIgnoreCase(udn)) {
								infoList.remove(info);
								hit = true;
								break;
							}
						}
						if (!hit) {
							udnList.add(udn);
						}
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}

		for (String deviceId : udnList) {
			removeDeviceRecord(deviceId);
		}

		for (RemoteDeviceInfo info : infoList) {
			if (info.getExpireDate() == 0) {
				logger.fine("restore dms info from drag_cp. udn = " + info.getUdn() + " friendlyName = " + info.getFriendlyName());
				saveRegistration(info.getUdn(), null, null, 0, info.getFriendlyName(), info.getExpireDate(), info.hasTuner());
			} else {
				logger.fine("not found dms info. udn = " + info.getUdn() + " friendlyName = " + info.getFriendlyName());
				try {
					this.dragCpDaemon.deleteDms(info.getUdn());
				} catch (RemoteException e) {
					// ignore.
				}
			}
		}

		scheduleAutoRegistration(REFRESH_INTERVAL_SEC, false);
	}

	RemoteAccessConnection connectDevice(final String udn) {
		logger.fine("connect: udn = " + udn);
		// Only one server is connected at a time. Because the connect executor has one thread,
		// ConnectCallable runs after the DisconnectCallable queued here, and the row is first
		// marked 1 (connecting).
		disconnectCurrent();
		// 1: connecting
		updateConnectionStatus(udn, 1);
		Future<ConnectResult> future = this.connectExecutor.submit(new ConnectCallable(this, udn));
		return new RemoteAccessConnectionImpl(this, future);
	}

	private void disconnectCurrent() {
		if (this.connectedUdn != null) {
			if (this.deviceManager != null) {
				try {
					this.deviceManager.removeDevice(this.connectedUdn);
				} catch (RemoteException e) {
					// ignore.
				}
			}
			disconnectDevice(this.connectedUdn);
		}
	}

	/**
	 * Returns 1 when connected and -3 when the daemon refuses with a non-zero last error or gives
	 * up reconnecting. waitConnection can also return 2 when interrupted. Every other case returns
	 * -2: daemon not bound or not in state 3, unknown connection state, non-zero NAT type error,
	 * or a refusal with last error 0.
	 */
	int connectToServer(String deviceId) throws RemoteException, InterruptedException {
		int ret = -2;
		logger.fine("connectToServer");
		// 3: drag_cp running
		if (this.dragCpDaemon != null && getDragCpState() == 3) {
			int connState = getDragCpConnectionState();
			if (connState == 0) {
				logger.info("dragCPConnectionState unknown");
				ret = -2;
			} else if (getNatTypeErrorCode() != 0) {
				logger.info("NAT type error.");
			} else if (isCurrentUdn(deviceId)) {
				logger.info(deviceId + " already connected.");
				ret = 1;
			} else {
				logger.fine("dragCpDaemonService.connectToDms...");
				if (!this.dragCpDaemon.connectToDms(deviceId)) {
					int lastError = getLastError();
					logger.info("connectToDms " + deviceId + " failed. errorCode = " + lastError);
					if (lastError != 0) {
						ret = -3;
					}
				} else {
					logger.fine("dragCpDaemonService.connectToDms success");
					// connectedUdn is set only after waitConnection sees state 2, so isCurrentUdn
					// stays false while a connect is pending.
					ret = waitConnection();
					if (ret == 1) {
						this.connectedUdn = deviceId;
					} else {
						logger.info("waitConnection failed. error: " + ret);
					}
				}
			}
		} else {
			logger.info("dragCPDaemonState = " + getDragCpState() + " not running.");
		}
		return ret;
	}

	/**
	 * Polls every 300 ms until the connection state becomes 2 or 4 or the daemon leaves state 3. A
	 * cancel(true) on the future interrupts the thread. The interrupt returns 2 if it hits the
	 * loop check, but throws InterruptedException to the caller if it hits the sleep.
	 */
	private int waitConnection() throws InterruptedException {
		logger.fine("waitConnection...");
		long interval = 300;
		while (!Thread.interrupted()) {
			if (getDragCpState() != 3) {
				logger.info("DragCpDaemonService not running.");
				return -2;
			}
			switch (getDragCpConnectionState()) {
			case 2:
				logger.fine("connect success.");
				return 1;
			case 4:
				logger.info("gaveup reconnection.");
				return -3;
			}
			Thread.sleep(interval);
		}
		logger.info("connect canceled.");
		return 2;
	}

	/**
	 * Codes 486 and 488 reset the count, and 480 and 503 increase it; other codes leave it
	 * unchanged. Example: counting from 0, the eleventh 480 in a row makes the count 11, which is
	 * more than 10, so the count resets and the sub-systems restart.
	 */
	void handleErrorCode(int errorCode) {
		switch (errorCode) {
		case 486:
			// fall through
		case 488:
			this.errorCount = 0;
			break;
		case 480:
			// fall through
		case 503:
			this.errorCount++;
			if (this.errorCount > MAX_ERROR_COUNT) {
				this.errorCount = 0;
				restartDragCpSubSystems();
			}
			break;
		}
	}

	final int getDragCpState() {
		return this.dragCpState;
	}

	final int getDragCpConnectionState() {
		return this.dragCpConnectionState;
	}

	/**
	 * After the daemon accepts the request, waits up to 30 × 100 ms = 3 s for the connection state
	 * to leave 2. Returns false when the daemon is unbound, refuses, or the state stays 2.
	 */
	boolean disconnectFromDms(String deviceId) throws RemoteException, InterruptedException {
		if (this.dragCpDaemon != null) {
			logger.fine("call disconnectFromDms:" + deviceId + " ...");
			if (this.dragCpDaemon.disconnectFromDms(deviceId)) {
				logger.fine("disconnectFromDms success.");
				final int count = 30;
				for (int i = 0; i < count; i++) {
					if (getDragCpConnectionState() != 2) {
						logger.fine("disconnect complete.");
						return true;
					}
					Thread.sleep(100);
				}
			}
		}
		return false;
	}

	void disconnectDevice(String deviceId) {
		logger.fine("disconnect: udn = " + deviceId);
		if (isCurrentUdn(deviceId)) {
			// Cleared right away, before the queued DisconnectCallable runs, so a following
			// connect to the same udn calls connectToDms again instead of reporting already
			// connected.
			this.connectedUdn = null;
		}
		this.connectExecutor.submit(new DisconnectCallable(this, deviceId));
	}

	/**
	 * Disconnects first if this is the current server, then removes the table row and the daemon
	 * entry. If the daemon is not bound, none of this happens.
	 */
	final void deleteDms(String deviceId) throws RemoteException {
		logger.fine("deleteDms: udn = " + deviceId);
		if (this.dragCpDaemon == null) {
			logger.fine("dragCpDaemonService not active.");
			return;
		}
		if (isCurrentUdn(deviceId)) {
			disconnectDevice(deviceId);
		}
		removeDeviceRecord(deviceId);
		if (!this.dragCpDaemon.deleteDms(deviceId)) {
		}
	}

	private boolean isCurrentUdn(String deviceId) {
		if (deviceId == null)
			return false;

		// Case-insensitive, like the other udn comparisons against the daemon's list.
		return deviceId.equalsIgnoreCase(this.connectedUdn);
	}

	final boolean startDragCpSubSystems() {
		if (this.dragCpDaemon == null || !autoStartEnabled)
			return false;

		try {
			// Serial numbers are read only after a successful start.
			if (this.dragCpDaemon.startSubSystems()) {
				updateSerialNumbers();
				return true;
			}
		} catch (RemoteException e) {
			logger.throwing(TAG, "startDragCpDaemonService", e);
		}
		return false;
	}

	protected void stopDragCpSubSystems() {
		if (this.dragCpDaemon != null) {
			try {
				this.dragCpDaemon.stopSubSystems();
			} catch (RemoteException e) {
				logger.throwing(TAG, "stopDragCpDaemonService", e);
			}
		}
	}

	final boolean restartDragCpSubSystems() {
		stopDragCpSubSystems();
		return startDragCpSubSystems();
	}

	/**
	 * These daemon getters return -1 when the daemon is not bound, and a RemoteException from the
	 * daemon passes to the caller.
	 */
	final int getStartupErrorCode() throws RemoteException {
		if (this.dragCpDaemon != null) {
			return this.dragCpDaemon.getStartupErrorCode();
		}
		return -1;
	}

	final int getNatTypeErrorCode() throws RemoteException {
		if (this.dragCpDaemon != null) {
			return this.dragCpDaemon.getNatTypeErrorCode();
		}
		return -1;
	}

	final int getLastError() throws RemoteException {
		if (this.dragCpDaemon != null) {
			return this.dragCpDaemon.getLastError();
		}
		return -1;
	}

	final int getAuthInfoStatus() throws RemoteException {
		if (this.dragCpDaemon != null) {
			return this.dragCpDaemon.getAuthInfoStatus();
		}
		return -1;
	}

	/**
	 * Saves a completed registration only if the daemon already lists the udn. It copies the
	 * friendly name, expiry and tuner flag from that entry and sets the register date to the
	 * current Unix time. Returns false when the udn is not listed or the list call fails.
	 */
	final boolean notifyLocalRegistrationComplete(String udn, String description, String registerName) {
		long currentUnixTime = getCurrentUnixTime();
		logger.fine("notifyLocalRegistrationComplete for udn " + udn);
		List<RemoteDeviceInfo> dmsList = null;
		try {
			dmsList = this.dragCpDaemon.getDmsList();
		} catch (RemoteException e) {
			logger.throwing(TAG, "notifyLocalRegistrationComplete", e);
		}
		if (dmsList == null)
			return false;

		for (RemoteDeviceInfo info : dmsList) {
			if (udn.equalsIgnoreCase(info.getUdn())) {
				return saveRegistration(udn, description, registerName, currentUnixTime, info.getFriendlyName(), info.getExpireDate(), info.hasTuner());
			}
		}
		logger.fine("udn " + udn + " not found in drag_cp device list.");
		return false;
	}

	/**
	 * Upserts the row keyed by udn: it updates first and inserts when no row matched. Description
	 * and register name are written only when non-null, so a restore from updateDeviceList keeps
	 * any existing values. register_status 1 is what queryRegisteredDevices selects.
	 */
	private boolean saveRegistration(String udn, String description, String registerName,
			long currentUnixTime, String friendlyName, long expireDate, boolean hasTuner) {
		boolean allTasksExited = false;
		ContentResolver resolver = getContentResolver();
		ContentValues contentValues = new ContentValues();
		contentValues.put("udn", udn);
		if (description != null)
			contentValues.put("description", description);
		if (registerName != null)
			contentValues.put("register_name", registerName);
		contentValues.put("register_date", currentUnixTime);
		contentValues.put("friendly_name", friendlyName);
		contentValues.put("expire_date", expireDate);
		contentValues.put("has_tuner", hasTuner);
		contentValues.put("register_status", 1);
		String where = "udn = ?";
		String[] selectionArgs = new String[] { udn };
		int numRowsUpdated = resolver.update(DeviceTable.CONTENT_URI, contentValues, where, selectionArgs);
		if (numRowsUpdated == 0) {
			resolver.insert(DeviceTable.CONTENT_URI, contentValues);
		}
		allTasksExited = true;
		return allTasksExited;
	}

	/**
	 * Returns true if at least one row with this udn changed.
	 */
	boolean updateConnectionStatus(String deviceId, int connectionStatus) {
		ContentResolver resolver = getContentResolver();
		ContentValues contentValues = new ContentValues();
		contentValues.put("connection_status", connectionStatus);
		String where = "udn = ?";
		String[] selectionArgs = new String[] { deviceId };
		return resolver.update(DeviceTable.CONTENT_URI, contentValues, where, selectionArgs) != 0;
	}

	final boolean updateRegisterStatus(String deviceId, int registerStatus) {
		ContentResolver resolver = getContentResolver();
		ContentValues contentValues = new ContentValues();
		contentValues.put("register_status", registerStatus);
		String where = "udn = ?";
		String[] selectionArgs = new String[] { deviceId };
		return resolver.update(DeviceTable.CONTENT_URI, contentValues, where, selectionArgs) != 0;
	}

	private boolean resetConnectionStatus() {
		ContentResolver resolver = getContentResolver();
		ContentValues contentValues = new ContentValues();
		contentValues.put("connection_status", 0);
		// A null selection updates every row.
		return resolver.update(DeviceTable.CONTENT_URI, contentValues, null, null) != 0;
	}

	private boolean removeDeviceRecord(String deviceId) {
		ContentResolver resolver = getContentResolver();
		String where = "udn = ?";
		String[] selectionArgs = new String[] { deviceId };
		return resolver.delete(DeviceTable.CONTENT_URI, where, selectionArgs) != 0;
	}

	/**
	 * Turns the device manager's location for the udn into a URL; a null or malformed location
	 * becomes a RemoteException.
	 */
	private URL getDeviceLocation2(String deviceId) throws RemoteException {
		try {
			String location = this.deviceManager.getLocation(deviceId);
			return new URL(location);
		} catch (MalformedURLException e) {
			logger.fine("getDeviceLocation(" + deviceId + ") failed.");
			throw new RemoteException();
		}
	}

	LocalRegistrationFuture registerDeviceImpl(String deviceId, String registerName) throws RemoteException {
		RegisterFuture future = null;
		// && binds tighter than ||, so this returns null when either binding is missing or both
		// serial numbers are null.
		if (this.deviceManager == null || this.dragCpDaemon == null
				|| this.serialNumber1 == null && this.serialNumber2 == null) {
			return future;
		}
		logger.fine("LocalRegistrationTask.registerDeviceImpl udn = " + deviceId + " registerName = " + registerName);
		RegistrationTask callable = RegistrationTask.createRegisterTask(this, getDeviceLocation2(deviceId), deviceId, registerName, this.serialNumber1, this.serialNumber2);
		Future<Document> task = this.registrationExecutor.submit(callable);
		return new RegisterFuture(this, task, deviceId, registerName);
	}

	final LocalRegistrationFuture unregisterDeviceImpl(String deviceId) throws RemoteException {
		UnregisterFuture future = null;
		if (this.deviceManager == null || this.dragCpDaemon == null
				|| this.serialNumber1 == null && this.serialNumber2 == null) {
			return future;
		}
		logger.fine("LocalRegistrationTask.unregisterDeviceImpl udn = " + deviceId);
		RegistrationTask callable = RegistrationTask.createUnregisterTask(this, getDeviceLocation2(deviceId), deviceId, this.serialNumber1, this.serialNumber2);
		Future<Document> task = this.registrationExecutor.submit(callable);
		return new UnregisterFuture(this, task, deviceId);
	}

	/**
	 * Wall-clock seconds since the epoch, the unit of register_date and of the saved
	 * auto-registration date.
	 */
	private static long getCurrentUnixTime() {
		return new Date().getTime() / 1000;
	}

	/**
	 * The alarm counts elapsed realtime and wakes the device, so wall-clock changes do not move
	 * it. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extra.
	 */
	void scheduleAutoRegistration(long delaySec, boolean checkLastExec) {
		if (alarmIntent != null)
			alarmManager.cancel(alarmIntent);
		alarmIntent = PendingIntent.getBroadcast(
				this, 0,
				new Intent(AUTO_REGISTRATION_ACTION).putExtra(CHECK_LAST_EXEC_TIME_EXTRA, checkLastExec),
				PendingIntent.FLAG_UPDATE_CURRENT);
		long startUpTime = SystemClock.elapsedRealtime() + delaySec * 1000;
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, startUpTime, alarmIntent);
	}

	/**
	 * Without the extra, the schedule starts at once. With it, the delay is measured from half a
	 * day after the last start. Example: last start 10000, now 40000 gives 10000 + 43200 − 40000 =
	 * 13200 s, more than an hour, so the alarm is re-armed for 13200 s. A delay of 3600 s or less
	 * starts now. A saved time in the future counts as 0, which gives a negative delay and starts
	 * now.
	 */
	void triggerAutoRegistration(Intent intent) {
		logger.fine("triggerAutoRegistration");
		long checkTime = getCurrentUnixTime();

		long delaySec = 0;
		boolean checkLastExecTime = intent.getBooleanExtra(CHECK_LAST_EXEC_TIME_EXTRA, false);
		if (checkLastExecTime) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			long lastDate = prefs.getLong(LAST_AUTO_REGISTRATION_DATE_KEY, 0);
			if (lastDate > checkTime)
				lastDate = 0;

			delaySec = lastDate + HALF_DAY_SECONDS - checkTime;
			logger.fine("scheduledDelaySec = " + delaySec);
		}
		if (delaySec <= ONE_HOUR_SECONDS) {
			startAutoRegistrationSchedule();
		} else {
			scheduleAutoRegistration(delaySec, true);
		}
	}

	private void startAutoRegistrationSchedule() {
		logger.fine("Start auto registration schedule...");
		// The time is saved before PeriodicTask is queued, so the next half-day check counts from
		// this start.
		saveLastAutoRegistrationDate();
		this.autoRegistrationExecutor.execute(new PeriodicTask(this));
	}

	private void saveLastAutoRegistrationDate() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Editor edit = prefs.edit();
		edit.putLong(LAST_AUTO_REGISTRATION_DATE_KEY, getCurrentUnixTime()).apply();
	}

	private Cursor queryRegisteredDevices() {
		String[] projection = new String[] {
				"udn",
				"friendly_name",
				"register_name",
				"register_date",
				"expire_date"
		};
		// Selects rows with a positive expiry, register_status 1 and connection_status 0, soonest
		// expiry first.
		return getContentResolver().query(
				DeviceTable.CONTENT_URI, projection,
				"expire_date > 0 AND register_status = 1 AND connection_status = 0",
				null, "expire_date");
	}

	/**
	 * Queues one AutoRegisterTask per selected row that has a udn. Returns false when the query
	 * gives no cursor or no rows.
	 */
	final boolean submitCheckRegisterTasks() {
		long currentTime = getCurrentUnixTime();
		Cursor cursor = queryRegisteredDevices();
		if (cursor == null)
			return false;

		try {
			if (!cursor.moveToFirst())
				return false;

			int columnIndexUdn = cursor.getColumnIndex("udn");
			int columnIndexFriendlyName = cursor.getColumnIndex("friendly_name");
			int columnIndexRegisetrName = cursor.getColumnIndex("register_name");
			int columnIndexRegisetrDate = cursor.getColumnIndex("register_date");
			do {
				String udn = cursor.getString(columnIndexUdn);
				String friendlyName = cursor.getString(columnIndexFriendlyName);
				String registerName = cursor.getString(columnIndexRegisetrName);
				long lastRegistered = cursor.getLong(columnIndexRegisetrDate);

				// continue in a do-while goes to the moveToNext condition, so the loop still
				// advances.
				if (udn == null)
					continue;

				// Example: now 100000 with register date 10000 gives 10000 + 86400 = 96400 ≤
				// 100000, so retry is true. A register date of 50000 gives false, and a date at or
				// after now gives true.
				boolean retry = lastRegistered >= currentTime || lastRegistered + ONE_DAY_SECONDS <= currentTime;
				logger.fine("submit check register task for " + friendlyName + ", udn = " + udn);
				this.autoRegistrationExecutor.execute(new AutoRegisterTask(this, udn, retry, registerName));
			} while (cursor.moveToNext());
			return true;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Checks against the second serial number first and the first one only when that check fails;
	 * an XPath error counts as not registered.
	 */
	boolean hasDtcpService(Document document) {
		if (this.serialNumber1 == null && this.serialNumber2 == null)
			return false;

		try {
			if (this.serialNumber2 != null) {
				if (LocalRegistrationChecker.isRegistered(
						document,
						this.serialNumber2,
						"urn:schemas-dlpa-jp:service:X_DtcpPlus:")) {
					return true;
				}
			}
			if (this.serialNumber1 != null) {
				return LocalRegistrationChecker.isRegistered(
						document,
						this.serialNumber1,
						"urn:schemas-belrobex-com:service:X_DtcpPlus:");
			}
		} catch (XPathExpressionException e) {
			return false;
		}
		return false;
	}

	final Future checkRegister(String deviceId) throws RemoteException {
		logger.fine("LocalRegistrationTask.checkRegister udn = " + deviceId);
		CheckRegisterTask callable = new CheckRegisterTask(
				getDeviceLocation2(deviceId),
				deviceId);
		// Queued on the registration executor behind any pending register or unregister task.
		return this.registrationExecutor.submit(callable);
	}

	final List getWhiteList() throws RemoteException {
		return this.dragCpDaemon == null ? null : dragCpDaemon.getWhiteList();
	}

	/**
	 * 現在のコンテキストからサービスにバインドします。
	 *
	 * @param intent ブロードキャストを識別する内部インテント
	 * @return リモートプロセスとクライアントプロセスの通信用 IBinder インターフェース
	 */
	@Override
	public IBinder onBind(Intent intent) {
		logger.fine(getClass().getSimpleName() + ".onBind");
		// Each call returns a new binder that forwards to this service.
		return new RemoteAccessBinder(this);
	}

	/**
	 * クライアントとのコネクションを切断するときに呼び出されます。
	 *
	 * @param intent サービスへのバインドに使用されていたインテント
	 * @return false。rebind の使用を許可しない場合
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		logger.fine(getClass().getSimpleName() + ".onUnbind");
		return super.onUnbind(intent);
	}

	/**
	 * クライアントとのコネクションが既に切断された後に再度コネクションを接続したい時に呼び出されます。
	 *
	 * @param intent サービスへのバインドに使用されていたインテント
	 */
	@Override
	public void onRebind(Intent intent) {
		logger.fine(getClass().getSimpleName() + ".onRebind");
		super.onRebind(intent);
	}

	/**
	 * ユーザーが最近使用したアプリケーションの一覧からこのアプリケーションが削除された時に呼び出されます。
	 *
	 * @param rootIntent サービスに関するアクティビティが指定されていた Intent を指定します
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		logger.fine(getClass().getSimpleName() + ".onTaskRemoved");
		super.onTaskRemoved(rootIntent);
	}

	/**
	 * デバイスの現在の状態がサービスで動作している時のアプリケーションの設定と異なる場合に呼び出されます。
	 *
	 * @param config サービスで動作しているアプリケーションの現在の設定
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		logger.fine(getClass().getSimpleName() + ".onConfigurationChanged: " + config);
		super.onConfigurationChanged(config);
	}

	/**
	 * デバイスで起動しているオペレーティングシステムの全体的なメモリが不足したときに呼び出されます。
	 */
	@Override
	public void onLowMemory() {
		logger.fine(getClass().getSimpleName() + ".onLowMemory");
		super.onLowMemory();
	}

	/**
	 * このサービスのメモリを少し解放させたい場合に呼び出されます。
	 *
	 * @param level TRIM_MEMORY のいずれか
	 */
	@Override
	public void onTrimMemory(int level) {
		logger.fine(getClass().getSimpleName() + ".onTrimMemory level = " + level);
		super.onTrimMemory(level);
	}

	/**
	 * Wipes the drag_cp dir and unzips the bundled conf archive into it. On an unzip failure the
	 * partial tree is removed and false is returned.
	 */
	private boolean prepareConfFiles(File appDir) {
		FileUtils.deleteRecursively(appDir);

		try {
			logger.fine("Extract drag_cp conf dir");
			FileUtils.unzip(getResources().openRawResource(R.raw.remote_conf), appDir);
		} catch (IOException e) {
			logger.throwing(TAG, "prepareConfFiles", e);
			FileUtils.deleteRecursively(appDir);
			return false;
		}

		// move dbxpost to persistent dir.
		File dragCpDir = getDir("drag_cp", MODE_PRIVATE);
		File persistantDir = getDir("drag_cp_persistant", MODE_PRIVATE);
		File dbxpostOld = new File(dragCpDir, "conf/dirag/dbxpost");
		File dbxpostNew = new File(persistantDir, "dbxpost");
		// The extracted dbxpost moves to the persistent dir only when none is there yet; otherwise
		// it is deleted, so the persistent copy survives re-extraction.
		if (dbxpostOld.exists() && !dbxpostNew.exists()) {
			logger.fine("move dbxpost to " + persistantDir);
			dbxpostOld.renameTo(dbxpostNew);
		} else {
			logger.fine("dbxpost already exist " + persistantDir);
			dbxpostOld.delete();
		}

		return true;
	}

	private File getDragCpDir() {
		return getDir("drag_cp", MODE_PRIVATE);
	}

	private String getDragCpDirPath() {
		return getDragCpDir().getAbsolutePath();
	}

	private File getPersistentDir() {
		return getDir("drag_cp_persistant", MODE_PRIVATE);
	}

	private String getPersistentDirPath() {
		return getPersistentDir().getAbsolutePath();
	}

	/**
	 * Replaces every #drag_cp_dir# and #drag_persistant_dir# with the absolute paths of the two
	 * app dirs; a null input gives an empty string.
	 */
	private String replaceDirTokens(String str) {
		String result = new String(str == null ? "" : str);
		String token = "#drag_cp_dir#";
		result = result.replaceAll(token, getDragCpDirPath());
		token = "#drag_persistant_dir#";
		result = result.replaceAll(token, getPersistentDirPath());
		return result;
	}

	private String replaceConfTokens(String str) {
		String confDirToken = "#drag_conf_dir#";
		String confRadaDirToken = "#drag_conf_rada_dir#";
		String[] tokens = { confDirToken, confRadaDirToken };
		int[] resIds = { R.string.drag_conf_dir, R.string.drag_conf_rada_dir, };
		String result = new String(str == null ? "" : str);
		for (int i = 0; i < tokens.length; i++) {
			String replacementStr = getString(resIds[i]);
			result = result.replaceAll(tokens[i], replacementStr);
		}
		// Conf tokens are expanded first, so the resource values may themselves contain dir
		// tokens, which are expanded here.
		return replaceDirTokens(result);
	}

	/**
	 * For each listed file, the path is token-expanded, the content is read, token-expanded and
	 * written back in place. The first read or write failure returns false and leaves the later
	 * files unchanged.
	 */
	private boolean updateDragConfigurationXmlFiles() {
		int[] resId = {
				R.string.drag_configuration_xml_path,
				R.string.radad_xml_path,
				R.string.rasd_xml_path,
				R.string.device_conf_xml_path,
				R.string.rada_device_conf_xml_path,
				R.string.ras_device_conf_xml_path,
		};
		for (int id : resId) {
			String path = getString(id);
			path = replaceConfTokens(path);
			File file = new File(path);
			BufferedReader reader = null;
			String text = null;
			try {
				reader = new BufferedReader(new FileReader(file));
				StringBuffer sb = new StringBuffer();
				// Reads one char at a time until read returns -1 at end of stream.
				for (int c = reader.read(); c != -1; c = reader.read()) {
					sb.append((char) c);
				}
				text = sb.toString();
			} catch (Exception e) {
				logger.throwing(TAG, "updateDragCofigrationXmlFiles", e);
				return false;
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						// ignore
					}
				}
			}

			text = replaceConfTokens(text);

			{
				BufferedWriter writer = null;
				try {
					writer = new BufferedWriter(new FileWriter(file));
					writer.write(text);
					writer.flush();
				} catch (Exception e) {
					logger.throwing(TAG, "updateDragCofigrationXmlFiles", e);
					return false;
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e) {
							// ignore
						}
					}
				}
			}
		}
		return true;
	}
}
