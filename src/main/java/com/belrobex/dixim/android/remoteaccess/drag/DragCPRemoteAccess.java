/*
 * Wraps the native remote-access library in static Java methods, each of which forwards to one
 * native method with the same arguments. The static initializer loads the library and runs
 * nativeClassInit once, when the class is first used. Connection status changes are passed to the
 * callback that startRasys stored.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

import com.belrobex.dixim.android.remoteaccess.WolInfo;

import java.util.List;

/**
 * Native 呼び出しクラス
 */
final class DragCPRemoteAccess {
    /**
     * Native付加層初期化
     */
    static {
        // Runs on first use of the class, so whichever static method is called first triggers the
        // library load.
        System.loadLibrary("dixim_remoteaccess_jni");
        nativeClassInit();
    }
    /**
     * Static and holds only the most recent callback given to startRasys; stopRasys leaves it in
     * place.
     */
    private static ConnectionStatusCallback listener = null;
    private static native boolean nativeClassInit();
    public static boolean setAndroidLogHandler() {
        return nativeSetAndroidLogHandler();
    }
    private static native boolean nativeSetAndroidLogHandler();
    public static void setLogLevel(int level) {
        nativeSetLogLevel(level);
    }
    private static native void nativeSetLogLevel(int level);
    public static void setDuLogConfig(String path) {
        nativeSetDuLogConfig(path);
    }
    private static native void nativeSetDuLogConfig(String path);
    public static void setRatunLogConfig(String path, int level) {
        nativeSetRatunLogConfig(path, level);
    }
    private static native void nativeSetRatunLogConfig(String path, int level);
    /**
     * Takes the absolute path of the configuration file; release undoes it through nativeFinalize.
     */
    public static boolean initialize(String conf_path) {
        return nativeInitialize(conf_path);
    }
    private static native boolean nativeInitialize(String conf_path);
    public static void release() {
        nativeFinalize();
    }
    private static native void nativeFinalize();

    public static boolean startLrsys() {
        return nativeLrsysStart();
    }
    private static native boolean nativeLrsysStart();
    public static void stopLrsys() {
        nativeLrsysStop();
    }
    private static native void nativeLrsysStop();

    public static boolean startRasys(ConnectionStatusCallback callback) {
        // The callback is stored before the native start, so any status reported during start
        // already reaches it.
        listener = callback;
        return nativeRasysStart();
    }
    private static native boolean nativeRasysStart();
    public static void stopRasys() {
        nativeRasysStop();
    }
    private static native void nativeRasysStop();

    private static native int nativeGetAuthInfoStatus();
    public static int getAuthInfoStatus() {
        return nativeGetAuthInfoStatus();
    }
    private static native String nativeServiceInit(int version);
    /**
     * Returns the serial string for the given service version, or null, which the service treats
     * as no serial for that version.
     */
    public static String serviceInit(int version) {
        return nativeServiceInit(version);
    }
    private static native void nativeServiceFree();
    public static void serviceFree() {
        nativeServiceFree();
    }
    private static native boolean nativePrepareRegistration();
    public static boolean prepareRegistration() {
        return nativePrepareRegistration();
    }

    private static native String nativeGetLocalHostName();
    public static String getLocalHostName() {
        return nativeGetLocalHostName();
    }

    private static native List nativeGetRemoteDeviceInfoList();
    public static List getRemoteDeviceInfoList() { return nativeGetRemoteDeviceInfoList(); }

    private static native boolean  nativeConnectToDms(String dmsUdn);
    public static boolean connectToDms(String dmsUdn) { return DragCPRemoteAccess.nativeConnectToDms(dmsUdn); }

    private static native boolean  nativeDisconnectFromDms(String dmsUdn);
    public static boolean disconnectFromDms(String dmsUdn) { return DragCPRemoteAccess.nativeDisconnectFromDms(dmsUdn); }

    private static native boolean  nativeDeleteDms(String dmsUdn);
    public static boolean deleteDms(String dmsUdn) { return DragCPRemoteAccess.nativeDeleteDms(dmsUdn); }

    private static native int nativeGetLastError();
    /**
     * The daemon service reads this right after prepareRegistration fails, to keep the failure's
     * code.
     */
    public static int getLastError() { return DragCPRemoteAccess.nativeGetLastError(); }

    /**
     * Passes a connection status to the callback stored by startRasys; statuses are dropped while
     * no callback is set.
     */
    private static void onConnectStatusChanged(int status) {
        if (listener != null) {
            listener.onConnectionStatusChanged(status);
        }
    }

    private static native WolInfo nativeGetWakeupInfo(String dmsUdn);
    public static WolInfo getWakeupInfo(String dmsUdn) { return DragCPRemoteAccess.nativeGetWakeupInfo(dmsUdn); }


    private static native String nativeGetWhiteList();
    public static String getWhiteList() { return DragCPRemoteAccess.nativeGetWhiteList(); }

}
