/*
 * Declares native methods and lets native code call back into Java. The static block loads
 * libiconv by absolute path from NativeLibConfig.libDir, then the helper JNI library, and installs
 * the Android log handler before any instance exists. The constructor stores both callbacks in
 * static fields, so the most recently built Helper's handlers serve every native callback,
 * including those from earlier instances.
 */
package com.belrobex.dixim.android.autodownload;

import android.util.Log;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions.Option;
import com.belrobex.dixim.android.upnp.controlpoint.NativeLibConfig;
import com.belrobex.dixim.android.util.DeveloperOptions;

public class Helper {

	public native int init(String filePath);

	public native void free();

	public native int isNotTarget(String filePath);

	public native int isExistSource(String Path);

	public native int addSource(String folderPath, String savePath, String filter, String token, int optang);

	public native int start();

	public native void stop();

	private static ReservationCodeResolver downloadHandler = null;

	private static NameTransformer resourceResolver = null;

	public static native void setLogLevel(int level);

	public static native boolean setAndroidLogHandler();

	static {
		String tag = "com.belrobex.dixim.android.autodownload.helper.Helper";

		String libName = "dixim_auto_download_jni";
		Log.i(tag, "loadlib=" + libName);

		String libDir = NativeLibConfig.libDir;
		String libPath = libDir + "libiconv.so.2";
		System.load(libPath);

		System.loadLibrary("dixim_auto_download_helper_jni");

		setAndroidLogHandler();
	}

	public Helper(ReservationCodeResolver aHandler, NameTransformer aResolver) {
		if (DeveloperOptions.isEnabled(Option.NATIVE)) {
			setLogLevel(4);
		}
	    downloadHandler = aHandler;
	    resourceResolver = aResolver;
	}

	// Called from native code
	@SuppressWarnings("unused")
	private static int hookDownload(String resourceUri, int resourceSize, String downloadPath) {

		// Without a handler the native side gets 0; otherwise it gets the handler's status, which
		// is logged first.
		if (downloadHandler == null) {
			return 0;
		}

		int status = downloadHandler.resolve(resourceUri, resourceSize, downloadPath);
		Log.i("Helper", "download finish status=" + status);
		return status;
	}

	// Called from native code
	@SuppressWarnings("unused")
	private static String selectRes(String serviceRestype) {

		// Without a resolver native code receives null.
		if (resourceResolver == null) {
			return null;
		}

		return resourceResolver.transform(serviceRestype);
	}

}
