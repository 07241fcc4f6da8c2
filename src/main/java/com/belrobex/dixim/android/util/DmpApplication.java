/*
 * Application subclass that initialises developer options at start-up and lazily builds one shared
 * logger configuration for the whole app. getLogger reaches that configuration by casting the
 * application context, so the app must use this class as its Application or the cast fails.
 */
package com.belrobex.dixim.android.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions;
import com.belrobex.dixim.android.definitions.LoggingDefinitions;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * DMPアプリケーション。アプリケーション全体にアクセス可能な機能は、このクラスに実装する。
 */
public class DmpApplication extends Application {
	private static final String LOGCAT_ENABLED_KEY = "LOGGING_LOGCAT_ENABLED";
	private static final String FILE_ENABLED_KEY = "LOGGING_FILE_ENABLED";
	private static final String LEVEL_KEY = "LOGGING_LEVEL";
	private static final String LOG_NAME = "application";
	private LoggerFactory logConfig;

	@Override
	protected void finalize() throws Throwable {
		Log.d(DmpApplication.class.getSimpleName(), "DmpApplication finalize");
		super.finalize();
	}

	@Override
	public void onCreate() {
		Log.d(DmpApplication.class.getSimpleName(), "DmpApplication onCreate");
		// Developer options are initialised here so that isDebugLogEnabled can consult them when a
		// logger is first requested.
		DeveloperOptions.init(this);
		super.onCreate();
	}

	private boolean isDebugLogEnabled() {
		return DeveloperOptions.isEnabled(DeveloperOptionDefinitions.Option.DEBUG_LOG);
	}

	public static Logger getLogger(Context context, String name) {
		return ((DmpApplication) context.getApplicationContext()).getLogConfig().getLogger2(name);
	}

	/**
	 * The configuration is built once on first use and then cached. The method is synchronized so
	 * that concurrent first calls do not build two configurations.
	 */
	private synchronized LoggerFactory getLogConfig() {
		if(logConfig != null) return logConfig;

		PackageManager pm = getPackageManager();
		ApplicationInfo applicationInfo = null;

		try {
			applicationInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch(PackageManager.NameNotFoundException e) { }

		// The defaults are: logcat follows the debug-log developer option, file logging is off,
		// and the level comes from LoggingDefinitions. Manifest meta-data overrides each of these
		// when present.
		boolean logcatEnabled = isDebugLogEnabled();
		boolean fileEnabled = false;
		Level level = LoggingDefinitions.JUL_LOG_LEVEL;

		if(applicationInfo != null && applicationInfo.metaData != null) {
			Bundle data = applicationInfo.metaData;

			logcatEnabled = data.getBoolean(LOGCAT_ENABLED_KEY, logcatEnabled);
			fileEnabled = data.getBoolean(FILE_ENABLED_KEY, fileEnabled);

			// Level.parse accepts names such as "FINE" or numeric strings, and throws
			// IllegalArgumentException for anything else.
			level = Level.parse(data.getString(LEVEL_KEY, level.getName()));
		}

		File dir = getExternalFilesDir(null);
		logConfig = new LoggerFactory(level, logcatEnabled, fileEnabled, dir, LOG_NAME);

		return logConfig;
	}
}
