/*
 * Keeps DmpHelper initialized and running for as long as the service exists. onCreate reads the
 * display size, copies the capability resource to a private file, initializes the helper with that
 * file and starts it under a Wi-Fi multicast lock; onDestroy stops it and then frees it. As the
 * CallbackHandler, it turns device join and leave callbacks into broadcasts keyed by UDN, which
 * the receiver registered in DmcController.connect listens for. Bound clients get an
 * IDeviceManagerService binder whose calls pass straight to DmpHelper.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;

import com.belrobex.dixim.android.definitions.UpnpUserAgents;
import com.belrobex.dixim.android.upnp.controlpoint.helper.CallbackHandler;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DeviceJoinEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DeviceRequest;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.upnp.controlpoint.helper.MessageEvent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * DmpHelper wrapper service
 *
 */
public class DeviceManagerService extends Service implements CallbackHandler {

	/* Arguments passed to DmpHelper.init() */
	private static final String CAPABILITY_FILE_NAME = "capability.xml";
	/**
	 * Mode and option flags are passed to DmpHelper.initialize unchanged.
	 */
	private static final short HELPER_MODE = 0;
	private static final int HELPER_OPTIONS = 0x0C000000;
	/**
	 * Icon size pair handed to initialize right after the display width and height.
	 */
	private static final int ICON_WIDTH = 88;
	private static final int ICON_HEIGHT = 88;
	
	public static final String EXTRA_UDN = "udn";
	public static final String EXTRA_DEVICE_TYPE = "deviceType";
	public static final String EXTRA_LOCATION = "location";
	
	/**
	 * Passed as the last argument of initialize.
	 */
	private static final boolean ENABLE_DEBUG = true;
	
	/**
	 * Each action is prefixed with this class's fully qualified name, which keeps it distinct from
	 * other apps' actions.
	 */
	public static final String ACTION_ALLOW_JOIN = DeviceManagerService.class.getName() + ".fujitsu.q5.ALLOW_JOIN";
	public static final String ACTION_JOIN = DeviceManagerService.class.getName() + ".fujitsu.q5.JOIN";
	public static final String ACTION_LEAVE = DeviceManagerService.class.getName() + ".fujitsu.q5.LEAVE";

	/* The same broadcasts under the names the device lists listen by */
	public static final String SERVICE_ACTION = DeviceManagerService.class.getName();
	/**
	 * Aliases, so registering under either name matches the same broadcast.
	 */
	public static final String DEVICE_ADDED_ACTION = ACTION_JOIN;
	public static final String DEVICE_REMOVED_ACTION = ACTION_LEAVE;

	/**
	 * Lets Wi-Fi deliver multicast packets while the helper runs. It is held from startHelper
	 * until stopHelper or a failed start, and is null otherwise.
	 */
	private WifiManager.MulticastLock multicastLock;
	private WindowManager windowManager;
	/**
	 * Filled before initHelper, which passes its x and y, and refreshed on configuration changes.
	 */
	private Point displaySize = new Point();

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getSize(displaySize);
		// Initialization must come before start; a failure in either throws and aborts service
		// creation.
		initHelper(UpnpUserAgents.getUserAgent());
		startHelper();
	}

	@Override
	public void onDestroy() {
		// Stops before freeing, so the helper is not running when its resources go; stopHelper
		// also releases the multicast lock.
		stopHelper();
		freeHelper();
		windowManager = null;

		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Change resolution.
		windowManager.getDefaultDisplay().getSize(displaySize);
		// Passes the new size, for example after a rotation, so the helper works with the current
		// display.
		DmpHelper.setResolution(displaySize.x, displaySize.y);
	}
	
	private void initHelper(String userAgent){

		try {
			// The capability file must exist on disk before its path is handed to initialize.
			copyCapabilityFile();
		} catch (IOException e) {
			throw new RuntimeException("Failed copy helper data.");
		}
		
		try {
			NativeLibConfig.versionCode = getVersionCode();
		} catch (NameNotFoundException e) {
			throw new RuntimeException("getPackageVersionCode failed.");
		}
		
		LibraryInstaller.installLibraries(this);
		
		// A return of 0 means failure. A null user agent is replaced by an empty string, so the
		// helper never gets null.
		if (DmpHelper.initialize(this,
				HELPER_MODE,
				getFileStreamPath(CAPABILITY_FILE_NAME).getAbsolutePath(),
				HELPER_OPTIONS,
				displaySize.x, displaySize.y,
				ICON_WIDTH, ICON_HEIGHT,
				(userAgent != null) ? userAgent : "",
				ENABLE_DEBUG) == 0) {
			throw new RuntimeException("Failed helper init");
		}
		
	}

	private void freeHelper() {
		DmpHelper.free();
	}

	private void startHelper() {
		// Not reference counted, so the single release in stopHelper or on the failure path frees
		// it however many times it was acquired.
		multicastLock = ((WifiManager)getSystemService(WIFI_SERVICE)).createMulticastLock(getClass().getSimpleName());
		multicastLock.setReferenceCounted(false);
		multicastLock.acquire();
		// A return of 0 means failure; the lock is released and the helper freed before throwing.
		if (DmpHelper.start() == 0) {
			multicastLock.release();
			multicastLock = null;
			freeHelper();
			throw new RuntimeException("Failed helper start");
		}
		Log.i(getClass().getSimpleName(), "dmp_helper started");
	}
	
	private final void copyCapabilityFile() throws IOException {
		// The resource stream is closed even if the copy throws.
		InputStream is = getResources().openRawResource(R.raw.capability);
		try {
			copyStream(is);
		} finally {
			is.close();
		}
	}
	
	private void copyStream(InputStream is) throws IOException {
		// MODE_PRIVATE replaces any earlier copy, so each service creation rewrites the file from
		// the resource.
		FileOutputStream os = openFileOutput(CAPABILITY_FILE_NAME, MODE_PRIVATE);
		try {
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at end of stream, and only the n bytes actually read are written; a
			// 10000-byte resource is copied as 4096, 4096 and 1808.
			while (-1 != (n = is.read(buffer))) {
				os.write(buffer, 0, n);
			}
		} finally {
			os.close();
		}
	}

	private void stopHelper() {
		DmpHelper.stop();
		// Null after a failed start or an earlier stop, so the lock is released at most once here.
		if (multicastLock != null) {
			multicastLock.release();
		}
		multicastLock = null;
	}


	private int getVersionCode() throws NameNotFoundException {
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packageInfo.versionCode;
	}

	/////////////////////////////////////////////////////////////////////////////////////
	///                                                                               ///
	/// DMP_HELPER Callback                                                           ///
	///                                                                               ///
	/////////////////////////////////////////////////////////////////////////////////////

	@Override
	public int onDeviceRequest(DeviceRequest args) {
		// Answers 1 to every device request, whatever it contains.
		return 1;
	}

	@Override
	public void onDeviceJoined(DeviceJoinEvent device) {
		// Receivers read the UDN, device type and location back by the EXTRA_ keys.
		Intent intent = new Intent(ACTION_JOIN);
		intent.putExtra(EXTRA_UDN, device.getUdn());
		intent.putExtra(EXTRA_DEVICE_TYPE, device.getDeviceType());
		intent.putExtra(EXTRA_LOCATION, device.getLocation());
		sendBroadcast(intent);
	}

	@Override
	public void onDeviceLeft(MessageEvent device) {
		Intent intent = new Intent(ACTION_LEAVE);
		// The leaving device's UDN is taken from the event's message text; no type or location is
		// sent.
		intent.putExtra(EXTRA_UDN, device.getMessage());
		sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Each bind gets a fresh stub, and every method delegates to the static DmpHelper, so all
		// binders reach the same calls.
		return new IDeviceManagerService.Stub() {

			@Override
			public String getLocation(String udn) {
				return DmpHelper.getLocation(udn);
			}

			@Override
			public String getDeviceConrtolUrl(String udn) {
				return DmpHelper.getDeviceConrtolUrl(udn);
			}

			@Override
			public void removeDevice(String udn) {
				DmpHelper.removeDevice(udn);
			}

			@Override
			public void ssdpSearch() {
				DmpHelper.ssdpSearch();
			}
		};

	}
}
