/*
 * Runs a bound Android service that owns the native remote-access library while the service lives.
 * onCreate sets up logging, loads the library from a config file in a private app directory,
 * acquires a multicast lock, registers a connectivity receiver and broadcasts state 0. Clients
 * bind through onBind and call startSubSystems, which prepares registration and then starts the
 * lrsys and rasys controllers in that order. State and connection-state changes are stored in
 * volatile fields and broadcast to DragCPDaemonServiceReceiver. onDestroy reverses the setup and
 * frees the native service only when state is not -1.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions;
import com.belrobex.dixim.android.remoteaccess.util.WhiteListStore;
import com.belrobex.dixim.android.util.DeveloperOptions;
import com.belrobex.dixim.android.util.DmpApplication;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DragCPDaemonService extends Service {
    /**
     * Intentに含まれるDragCP状態。
     */
    public static final String STATE_EXTRA = "drag_cp_state";
    /**
     * Intentに含まれるDragCPの接続状態。
     */
    public static final String CONNECTION_STATE_EXTRA = "drag_cp_connection_state";
    /**
     * DragCPの作業フォルダ名。
     */
    public static final String DRAG_CP_DIR_NAME = "drag_cp";
    /**
     * 永続化ファイルキー。
     */
    public static final String PERSISTENT_STATE_KEY = "drag_cp_persistant";
    /**
     * 設定ファイルパス。
     */
    public static final String CONFIG_PATH = "conf/dirag/drag_configuration.xml";
    /**
     * ログ出力設定キー。
     */
    private static final String RATUN_LOG_LEVEL_KEY = "RATUN_LOG_LEVEL";
    /**
     * ログ出力設定キー。
     */
    private static final String DIXIM_UTIL_LOG_LEVEL_KEY = "DIXIM_UTIL_LOG_LEVEL";
    /**
     * 短い待ち時間。
     */
    private static final int TIMEOUT_SHORT_MS = 10000;
    /**
     * 長い待ち時間。
     */
    private static final int TIMEOUT_LONG_MS = 30000;
    /**
     * 状態変更通知仕様キー。
     */
    public static final String STATE_CHANGE_ACTION = DragCPDaemonService.class.getName() + ".examplevendor.q5.STATE_CHANGE_ACTION";
    /**
     * 接続状態変更通知仕様キー。
     */
    public static final String CONNECTION_STATE_CHANGE_ACTION = DragCPDaemonService.class.getName() + ".examplevendor.q5.CONNECTION_STATE_CHANGE_ACTION";
    /**
     * TAG
     */
    private static final String TAG = DragCPDaemonService.class.getSimpleName();
    /**
     * Assigned in onCreate and used by nearly every method, so nothing here may log before
     * onCreate has run.
     */
    Logger logger;
    /**
     * Single-thread executor, so tasks queued by loadSerialNumbers run one at a time in submission
     * order; onDestroy shuts it down with shutdownNow.
     */
    private ExecutorService executor;
    /**
     * Created in onCreate, so it is bound to the looper of the thread running onCreate, and the
     * disconnect timeout runs on that thread.
     */
    private Handler handler;
    final Handler getHandler() { return handler; }
    ConnectivityManager connectivityManager;
    NetworkInfo activeNetworkInfo;
    /**
     * Snapshot taken in onCreate; it is null when no suitable address exists or enumeration
     * failed, and onDestroy clears it.
     */
    InetAddress localAddress;
    /**
     * ループバック・リンクローカル以外の最初のアドレスを返す。
     */
    static InetAddress findLocalAddress() {
        // Scans interfaces and their addresses in enumeration order and returns the first one that
        // is neither loopback nor link-local, so the result may be IPv4 or IPv6 depending on that
        // order.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                if (intf != null) {
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    if (enumIpAddr != null) {
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                                return inetAddress;
                            }
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            // The failure is only printed; the caller gets null, the same as when no address
            // qualifies.
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * ネットワーク種別とサブ種別が同じかどうかを返す。
     */
    static boolean isSameNetwork(NetworkInfo active, NetworkInfo active2) {
        // Identical references, including two nulls, count as the same network, and exactly one
        // null counts as different. Otherwise only type and subtype are compared, so two infos for
        // the same network type are equal even if other fields differ.
        boolean result = true;
        if (active != active2) {
            if (active == null || active2 == null) {
                result = false;
            } else {
                result = active.getType() == active2.getType() && active.getSubtype() == active2.getSubtype();
            }
        }
        return result;
    }
    private WifiManager.MulticastLock multicastLock;
    /**
     * Values used here are -1 before initialization and after teardown, 0 once initialized, and 1
     * once registration is prepared; isRegistered tests for 3. In this file it is written only by
     * notifyStateChange.
     */
    private volatile int state;
    private volatile int connectionState;
    private File configFile;
    LrsysController lrsysSubsystem;
    RemoteAccessSubSystem rasysSubsystem;
    /**
     * Becomes true only after prepareRegistration and both controller starts succeed;
     * startSubSystems reads and sets it under subSystemsLock.
     */
    private boolean subSystemsStarted;
    private final Object subSystemsLock = new Object();
    /**
     * Set to -1 in onCreate; replaced by the native last-error code when prepareRegistration
     * fails.
     */
    int startupErrorCode;
    int lastError;
    int natTypeErrorCode;
    /**
     * Maps service version 1 or 2 to the serial string returned by serviceInit. A version whose
     * serviceInit returned null gets no entry, so getSerialNumber returns null for it.
     */
    private Map serialNumbers = new ConcurrentHashMap<Integer, String>();
    /**
     * Null until loadWhiteList runs and again after onDestroy; it is read and replaced under the
     * service's monitor.
     */
    private List whiteList = null;
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
    /**
     * A single shared instance, so that removeCallbacks in cancelDisconnectTimer removes exactly
     * what postDelayed queued.
     */
    private final Runnable disconnectTimeoutRunnable = new DisconnectTimerPoster(this);
    final void cancelDisconnectTimer() {
        getHandler().removeCallbacks(disconnectTimeoutRunnable);
    }
    void runDisconnectTimer(int timeout) {
        // Cancelling first keeps at most one timeout pending, so a second call restarts the
        // countdown from the new timeout instead of queueing a second run.
        cancelDisconnectTimer();
        logger.fine("runDisconnectTimer timeout = " + timeout);
        getHandler().postDelayed(disconnectTimeoutRunnable, timeout);
    }
    /**
     * 処理を初期化する。
     *
     * @see com.belrobex.dixim.android.remoteaccess.drag.DragCPDaemonService#onDestroy()
     */
    @Override
    public void onCreate() {
        // Initialized first because initLogging later asks DeveloperOptions.isEnabled.
        DeveloperOptions.init(this);
        logger = DmpApplication.getLogger(this, TAG);
        logger.fine(getClass().getSimpleName() + ".onCreate enter");
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
        handler = new Handler();
        connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info and local address captured here are the service's starting snapshot.
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        localAddress = findLocalAddress();
        // Registered here and matched by unregisterReceiver in onDestroy.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        multicastLock = ((WifiManager)getSystemService(WIFI_SERVICE)).createMulticastLock(TAG);
        // Held for the service's whole life so Wi-Fi delivers multicast packets; released in
        // onDestroy.
        multicastLock.acquire();
        startupErrorCode = -1;
        lastError = 0;
        natTypeErrorCode = 0;
        // Runs before initialize so the native log settings are in place before the library is
        // initialized; the first DragCPRemoteAccess call here also loads the native library
        // through that class's static initializer.
        initLogging();
        lrsysSubsystem = new LrsysController(this);
        rasysSubsystem = new RemoteAccessSubSystem(this);

        // Stays -1 if initialize fails below, and is only moved to 0 after it succeeds.
        state = -1;
        connectionState = 0;
        // Resolves to conf/dirag/drag_configuration.xml inside the private directory that getDir
        // creates for DRAG_CP_DIR_NAME.
        configFile = new File(getDir(DRAG_CP_DIR_NAME, Context.MODE_PRIVATE), CONFIG_PATH);
        if (!DragCPRemoteAccess.initialize(configFile.getAbsolutePath())) {
            logger.log(Level.SEVERE, "drag_cp_initialize failed.");
            // Throwing aborts service creation instead of leaving a service whose native layer is
            // not initialized.
            throw new RuntimeException("drag_cp_initialize failed.");
        }
        // State 0 means initialized but not yet prepared for registration; the broadcast tells
        // listeners the service is up.
        notifyStateChange(0);
        logger.fine(getClass().getSimpleName() + ".onCreate exit");
    }
    private void initLogging() {
        // With the NATIVE developer option, native logs go to the Android log at INFO for both
        // loggers. Otherwise the levels come from manifest meta-data, defaulting to 0 when a key
        // or the metadata is missing, and the DU log is written to a timestamped file.
        if (DeveloperOptions.isEnabled(DeveloperOptionDefinitions.Option.NATIVE)) {
            DragCPRemoteAccess.setAndroidLogHandler();
            int level = Log.INFO;
            DragCPRemoteAccess.setLogLevel(level);
            int ratunLevel = Log.INFO;
            DragCPRemoteAccess.setRatunLogConfig(createRatunLogPath(), ratunLevel);
        } else {
            ApplicationInfo info = null;
            try {
                info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                // ? ここでは発生しない
            }

            int ratunLevel = 0;
            int level = 0;

            if (info != null && info.metaData != null) {
                Bundle metaData = info.metaData;
                level = metaData.getInt(DIXIM_UTIL_LOG_LEVEL_KEY, 0);
                ratunLevel = metaData.getInt(RATUN_LOG_LEVEL_KEY, 0);
            }
            DragCPRemoteAccess.setDuLogConfig(createDuLogPath());
            DragCPRemoteAccess.setLogLevel(level);
            DragCPRemoteAccess.setRatunLogConfig(createRatunLogPath(), ratunLevel);
        }
    }
    /**
     * 処理を解放する。
     *
     * @see com.belrobex.dixim.android.remoteaccess.drag.DragCPDaemonService#onCreate()
     */
    @Override
    public void onDestroy() {
        logger.fine(getClass().getSimpleName() + ".onDestroy enter");
        // The thread runs alongside the teardown below and is interrupted as the last step of this
        // method.
        Thread thread = new Thread(new KillTimerTask(this));
        thread.start();
        // Interrupts any running ReinitTask and discards queued ones.
        executor.shutdownNow();
        cancelDisconnectTimer();
        unregisterReceiver(connectivityReceiver);
        connectivityManager = null;
        activeNetworkInfo = null;
        localAddress = null;
        // The controllers are stopped before rasys shutdown and before the native service is freed
        // below.
        stopSubSystems();
        rasysSubsystem.shutdown();
        rasysSubsystem = null;
        lrsysSubsystem = null;
        if (whiteList != null) {
            whiteList.clear();
            whiteList = null;
        }
        // Native resources are freed only when initialize had succeeded. Listeners then receive
        // connection state 0 followed by state -1, in that order.
        if (state != -1) {
            DragCPRemoteAccess.serviceFree();
            DragCPRemoteAccess.release();
            notifyConnectionStateChange(0);
            notifyStateChange(-1);
        }
        // Matches the acquire in onCreate.
        multicastLock.release();
        super.onDestroy();
        logger.fine(getClass().getSimpleName() + ".onDestroy exit");
        thread.interrupt();
    }
    @SuppressLint("SimpleDateFormat")
    private String createDuLogPath() {
        String logName = "drag_cp_du_log_";
        // Names have one-second resolution, for example drag_cp_du_log_ followed by eight date
        // digits, an underscore, six time digits and .log, so two calls in the same second give
        // the same path.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dateString = format.format(new Date());
        logName += dateString;
        logName += ".log";
        return new File(getExternalFilesDir(null), logName).getAbsolutePath();
    }


    @SuppressLint("SimpleDateFormat")
    private String createRatunLogPath() {
        String logName = "drag_cp_ratun_log_";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dateString = format.format(new Date());
        logName += dateString;
        logName += ".log";
        return new File(getExternalFilesDir(null), logName).getAbsolutePath();
    }


    /**
     * Synchronized so that concurrent callers write state and broadcast as a pair, and listeners
     * receive broadcasts in the same order the writes happen. The intent names
     * DragCPDaemonServiceReceiver explicitly.
     */
    synchronized void notifyStateChange(int state) {
        logger.fine("notifyStateChange state = " + state);
        this.state = state;
        Intent intent = new Intent(this, DragCPDaemonServiceReceiver.class);
        intent.setAction(STATE_CHANGE_ACTION);
        intent.putExtra(STATE_EXTRA, state);
        sendBroadcast(intent);
    }

    synchronized void notifyConnectionStateChange(int connectionState) {
        logger.fine("notifyConnectionStateChange connectionState = " + connectionState);
        this.connectionState = connectionState;
        Intent intent = new Intent(this, DragCPDaemonServiceReceiver.class);
        intent.setAction(CONNECTION_STATE_CHANGE_ACTION);
        intent.putExtra(CONNECTION_STATE_EXTRA, connectionState);
        sendBroadcast(intent);
    }

    /**
     * State -1 returns false, state 0 runs native preparation, and any other state returns true
     * without work. For example, once state is 1 a restart of the subsystems does not prepare
     * again.
     */
    private boolean prepareRegistration() {
        boolean result = true;
        switch (state) {
        case -1:
            result = false;
            break;
        case 0:
            if (!DragCPRemoteAccess.prepareRegistration()) {
                // The error is read right after the failing call, before another native call can
                // replace the last error.
                startupErrorCode = DragCPRemoteAccess.getLastError();
                logger.log(Level.SEVERE, "drag_cp_prepare_registration failed. error = " + startupErrorCode);
                result = false;
            } else {
                // The ReinitTask runs on the executor thread, possibly while the loop below is
                // still filling serialNumbers.
                loadSerialNumbers();
                for (int version = 1; version <= 2; ++version) {
                    String serial_number = DragCPRemoteAccess.serviceInit(version);
                    logger.fine("serial_number v" + version + " = " + serial_number);
                    if (serial_number != null) {
                        serialNumbers.put(version, serial_number);
                    }
                }
                // State 1 is published only after both serviceInit attempts, even if both returned
                // null.
                notifyStateChange(1);
            }
            break;
        default:
        }
        return result;
    }

    final int getState() {
        // TODO ブロードキャストレシーバでの状態変化イベント通知のほか、このメソッドから直接本クラスの状態変数を返す。
        return state;
    }

    final int getAuthInfoStatus() {
        return DragCPRemoteAccess.getAuthInfoStatus();
    }

    /**
     * Unlike deleteDms, this makes no state check before calling the native layer.
     */
    final List getDmsList() {
        logger.fine("call drag_cp_get_dms_list... ");
        List ret = DragCPRemoteAccess.getRemoteDeviceInfoList();
        return ret;
    }

    private boolean deleteDms(String udn) {
        if (state == -1) {
            return false;
        }
        return DragCPRemoteAccess.deleteDms(udn);
    }

    /**
     * Returns true at once if already started. Otherwise it runs prepare, lrsys and rasys in order
     * and stops at the first failure. The flag stays false, so a later call repeats the whole
     * sequence from prepareRegistration.
     */
    final boolean startSubSystems() {
        synchronized (subSystemsLock) {
            boolean result;
            if (subSystemsStarted) {
                result = true;
            } else {
                result = false;
                logger.fine("prepare");
                if (prepareRegistration()) {
                    logger.fine("start lrsys");
                    if (lrsysSubsystem.start()) {
                        logger.fine("start rasys");
                        if (rasysSubsystem.start()) {
                            logger.fine("startSubSystemsImpl success.");
                            result = true;
                            subSystemsStarted = true;
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * Does nothing unless a start succeeded. It clears the flag before stopping lrsys and then
     * rasys.
     */
    final void stopSubSystems() {
        if (subSystemsStarted) {
            subSystemsStarted = false;
            lrsysSubsystem.stop();
            rasysSubsystem.stop();
        }
    }

    /**
     * Acts only while started; prepareRegistration does work here only if state is 0, then both
     * controllers restart.
     */
    final void resetSubSystems() {
        if (subSystemsStarted) {
            prepareRegistration();
            lrsysSubsystem.restart();
            rasysSubsystem.restart();
        }
    }

    /**
     * Only state 3 counts as registered; connectToDms and disconnectFromDms refuse to call the
     * native layer otherwise.
     */
    final synchronized boolean isRegistered() {
        return state == 3;
    }

    final synchronized boolean isReady() {
        return state == 1;
    }

    final int getStartupError() {
        return startupErrorCode;
    }

    final int getNatTypeError() {
        return natTypeErrorCode;
    }

    final int getLastError() {
        return lastError;
    }

    final int getConnectionState() {
        return connectionState;
    }

    /**
     * Returns null for any version without an entry, including versions other than 1 and 2.
     */
    final String getSerialNumber(int version) {
        return (String) serialNumbers.get(version);
    }

    private boolean connectToDms(String udn) {
        boolean ret;
        if (!isRegistered()) {
            ret = false;
        } else {
            logger.fine("call connectToDms...");
            ret = DragCPRemoteAccess.connectToDms(udn);
            logger.fine("connectToDms ret = " + ret);
        }
        return ret;
    }

    private boolean disconnectFromDms(String udn) {
        boolean ret;
        if (!isRegistered()) {
            ret = false;
        } else {
            logger.fine("call disconnectFromDms...");
            ret = DragCPRemoteAccess.disconnectFromDms(udn);
            logger.fine("disconnectFromDms ret = " + ret);
        }
        return ret;
    }

    final synchronized List getWhiteList() {
        return whiteList;
    }
    private void loadSerialNumbers() {
        executor.execute(new ReinitTask(this));
    }
    /**
     * The native call runs outside the monitor, so getWhiteList callers are not blocked by it;
     * only the assignment is synchronized.
     */
    final void loadWhiteList() {
        String stringWhiteList = DragCPRemoteAccess.getWhiteList();
        logger.fine("stringWhiteList = " + stringWhiteList);
        synchronized (this) {
            whiteList = WhiteListStore.getWhiteList(this, stringWhiteList);
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        logger.fine(getClass().getSimpleName() + ".onBind");
        // Each bind returns a new stub whose methods forward to this service. Binder calls arrive
        // on binder threads, which is why the shared state above is volatile or synchronized.
        return new IDragCPDaemonService.Stub() {
            @Override
            public int getState() {
                return DragCPDaemonService.this.getState();
            }

            @Override
            public int getAuthInfoStatus() {
                return DragCPDaemonService.this.getAuthInfoStatus();
            }

            @Override
            public List getDmsList() {
                return DragCPDaemonService.this.getDmsList();
            }

            @Override
            public boolean deleteDms(String udn) {
                return DragCPDaemonService.this.deleteDms(udn);
            }

            @Override
            public int getConnectionState() {
                return DragCPDaemonService.this.getConnectionState();
            }

            @Override
            public boolean startSubSystems() {
                return DragCPDaemonService.this.startSubSystems();
            }

            @Override
            public void stopSubSystems() {
                DragCPDaemonService.this.stopSubSystems();
            }

            @Override
            public int getStartupErrorCode() {
                return DragCPDaemonService.this.getStartupError();
            }

            @Override
            public int getNatTypeErrorCode() {
                return DragCPDaemonService.this.getNatTypeError();
            }

            @Override
            public int getLastError() {
                return DragCPDaemonService.this.getLastError();
            }

            @Override
            public String getSerialNumber(int version) {
                return DragCPDaemonService.this.getSerialNumber(version);
            }

            @Override
            public boolean connectToDms(String udn) {
                return DragCPDaemonService.this.connectToDms(udn);
            }

            @Override
            public boolean disconnectFromDms(String udn) {
                return DragCPDaemonService.this.disconnectFromDms(udn);
            }

            @Override
            public List getWhiteList() {
                return DragCPDaemonService.this.getWhiteList();
            }
        };
    }
    @Override
    public boolean onUnbind(Intent intent) {
        logger.fine(getClass().getSimpleName() + ".onUnbind");
        return super.onUnbind(intent);
    }
    @Override
    public void onRebind(Intent intent) {
        logger.fine(getClass().getSimpleName() + ".onRebind");
        super.onRebind(intent);
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        logger.fine(getClass().getSimpleName() + ".onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logger.fine(getClass().getSimpleName() + ".onConfigurationChanged: " + newConfig);
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onLowMemory() {
        logger.fine(getClass().getSimpleName() + ".onLowMemory");
        super.onLowMemory();
    }
    @Override
    public void onTrimMemory(int level) {
        logger.fine(getClass().getSimpleName() + ".onTrimMemory level = " + level);
        super.onTrimMemory(level);
    }
}
