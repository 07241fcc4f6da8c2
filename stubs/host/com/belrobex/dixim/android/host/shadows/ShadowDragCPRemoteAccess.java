/*
 * Stand-in for the remote access native library (remoteaccess/drag/DragCPRemoteAccess's natives,
 * libdixim_remoteaccess_jni), which does not exist here, and for the relay server and the remote
 * servers it talks to, which can't be had.
 *
 * What it answers, as the Java side expects when those are absent:
 * - initialize reads its configuration: it succeeds when the configuration file that
 *   RemoteAccessService extracted exists. prepareRegistration and the local registration subsystem
 *   (lrsys) start, as they need neither the relay nor a server.
 * - serviceInit gives no serial number: a serial comes from the DTCP+ device key, and no key
 *   exists. So no registration can be made, and none is faked.
 * - The remote access subsystem (rasys) does not start: the relay does not answer, and the last
 *   error becomes RELAY_UNREACHABLE (408, the relay's request timeout). connectToDms fails the same
 *   way. No connection status callback is ever raised.
 * - The list of servers registered earlier is empty; deleteDms removes from it. A test may put
 *   servers there with setRemoteDevices, standing for registrations made before the run.
 * - No white list comes from the relay, no wake-up information, auth info status 0.
 */
package com.belrobex.dixim.android.host.shadows;

import com.belrobex.dixim.android.remoteaccess.RemoteDeviceInfo;
import com.belrobex.dixim.android.remoteaccess.WolInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Implements(className = "com.belrobex.dixim.android.remoteaccess.drag.DragCPRemoteAccess", isInAndroidSdk = false)
public class ShadowDragCPRemoteAccess {
	/** The last error when the relay does not answer. */
	public static final int RELAY_UNREACHABLE = 408;

	private static final List<RemoteDeviceInfo> devices = new ArrayList<>();
	private static boolean initialized;
	private static int lastError;

	@Resetter
	public static synchronized void reset() {
		devices.clear();
		initialized = false;
		lastError = 0;
	}

	/** Servers that stand for registrations made before the run (tests). */
	public static synchronized void setRemoteDevices(List<RemoteDeviceInfo> list) {
		devices.clear();
		devices.addAll(list);
	}

	/** No library to load. */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static boolean nativeClassInit() {
		return true;
	}

	@Implementation
	protected static boolean nativeSetAndroidLogHandler() {
		return true;
	}

	@Implementation
	protected static void nativeSetLogLevel(int level) {
	}

	@Implementation
	protected static void nativeSetDuLogConfig(String path) {
	}

	@Implementation
	protected static void nativeSetRatunLogConfig(String path, int level) {
	}

	@Implementation
	protected static synchronized boolean nativeInitialize(String confPath) {
		initialized = confPath != null && new File(confPath).isFile();
		lastError = 0;
		return initialized;
	}

	@Implementation
	protected static synchronized void nativeFinalize() {
		initialized = false;
	}

	@Implementation
	protected static synchronized boolean nativePrepareRegistration() {
		return initialized;
	}

	/** No device key, so no serial number for either version. */
	@Implementation
	protected static String nativeServiceInit(int version) {
		return null;
	}

	@Implementation
	protected static void nativeServiceFree() {
	}

	@Implementation
	protected static synchronized boolean nativeLrsysStart() {
		return initialized;
	}

	@Implementation
	protected static void nativeLrsysStop() {
	}

	/** The relay does not answer. */
	@Implementation
	protected static synchronized boolean nativeRasysStart() {
		lastError = RELAY_UNREACHABLE;
		return false;
	}

	@Implementation
	protected static void nativeRasysStop() {
	}

	@Implementation
	protected static int nativeGetAuthInfoStatus() {
		return 0;
	}

	@Implementation
	protected static synchronized List nativeGetRemoteDeviceInfoList() {
		return new ArrayList<>(devices);
	}

	@Implementation
	protected static synchronized boolean nativeConnectToDms(String dmsUdn) {
		lastError = RELAY_UNREACHABLE;
		return false;
	}

	@Implementation
	protected static boolean nativeDisconnectFromDms(String dmsUdn) {
		return false;
	}

	@Implementation
	protected static synchronized boolean nativeDeleteDms(String dmsUdn) {
		for (Iterator<RemoteDeviceInfo> it = devices.iterator(); it.hasNext();) {
			if (it.next().getUdn().equalsIgnoreCase(dmsUdn)) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	@Implementation
	protected static synchronized int nativeGetLastError() {
		return lastError;
	}

	@Implementation
	protected static WolInfo nativeGetWakeupInfo(String dmsUdn) {
		return null;
	}

	/** No white list without the relay. */
	@Implementation
	protected static String nativeGetWhiteList() {
		return null;
	}
}
