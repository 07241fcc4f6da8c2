/*
 * Creates named JDK loggers that write to logcat, to a log file, or to both, as set in the
 * constructor. getLogger2 configures a logger only when the LogManager does not know its name yet.
 * Later calls return the existing logger unchanged, even from a factory with other settings. File
 * handlers are kept in a static map keyed by canonical directory and prefix. Loggers that share a
 * directory and prefix therefore write to one file.
 */
package com.belrobex.dixim.android.util;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Loggerの生成を行うクラス
 */
public class LoggerFactory {
	
	private final boolean logcat;
	private final boolean logFile;
	private final Level level;
	private final File logDir;
	private final String fileNamePrefix;
	
	/// ファイルハンドラのキャッシュ
	private static Map handlers = new HashMap();

	/**
	 * コンストラクタ
	 * @param lv ログレベル
	 * @param logcat logcat出力を行うならtrue
	 * @param logFile ログファイル出力を行うならtrue
	 * @param logDir ログの出力ディレクトリ
	 * @param fileNamePrefix ログのファイル名接頭語
	 */
	public LoggerFactory(
			Level lv,
			boolean logcat,
			boolean logFile,
			File logDir,
			String fileNamePrefix) {
		this.logcat = logcat;
		this.logFile = logFile;
		this.level = lv;
		this.logDir = logDir;
		this.fileNamePrefix = fileNamePrefix;
	}
	
	/**
	 * Handlerインスタンスを取得する
	 * <p>インスタンス未生成の場合は生成する。
	 * @param logdir ログのディレクトリ
	 * @param prefix ログファイル名の接頭語
	 * @return ログハンドラ
	 * @exception IOException ログファイルを開けなかった場合
	 */
	private static synchronized Handler getFileHandler(File logdir, String prefix)
				throws IOException {
		// For example, directory /sdcard/log and prefix app give the key "/sdcard/log:app" on
		// Android, where pathSeparator is a colon.
		String id = logdir.getCanonicalPath() + File.pathSeparator + prefix;
		Handler ret = (Handler) handlers.get(id);
		if (ret == null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
			// The name carries the time of the first request for this key. So each process gets a
			// new file per key, and the file is opened for appending.
			File f = new File(logdir, prefix + "_" + format.format(new Date()) + ".log");
			ret = new FileHandler(f.getAbsolutePath(), true);
			ret.setEncoding("UTF-8");
			ret.setFormatter(new SimpleFormatter());
			handlers.put(id, ret);
		}
		return ret;
	}
	
	/**
	 * Loggerインスタンスを生成する
	 * @param name loggerインスタンスを識別する名前
	 * @return loggerインスタンス
	 */
	public synchronized Logger getLogger2(String name) {
		LogManager manager = LogManager.getLogManager();
		// namedなLoggerを取得する
		// もし無ければ作る
		Logger ret = manager.getLogger(name);
		if (ret == null) {
			ret = Logger.getLogger(name);
			ret.setUseParentHandlers(false); /// 親オブジェクトのハンドラを継承しない
			boolean enableFlag = false;
			if (logcat) {
				ret.addHandler(AndroidLogHandler.getInstance());
				enableFlag = true;
			}
			if (logFile) {
				try {
					ret.addHandler(getFileHandler(logDir, fileNamePrefix));
					enableFlag = true;
				} catch (IOException e) {
					Log.e(this.getClass().getSimpleName(), "Logfile open failed."
							+ " logDir = " + logDir);
				}
			}
			// If no handler was attached, because both outputs are off or the file failed to open,
			// the logger is set to OFF and discards everything.
			ret.setLevel(enableFlag ? level : Level.OFF);
		}
		return ret;
	}
}
