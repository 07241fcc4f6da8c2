/*
 * Forwards java.util.logging records to Android logcat through one shared handler. Its formatter
 * appends the stack trace of any thrown exception. publish drops records below the handler level,
 * formats the rest and writes them with the logger name as tag. The priority comes from
 * toAndroidPriority.
 */
package com.belrobex.dixim.android.util;

import android.util.Log;

import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * 標準ログをAndroidログへ転送するJDKのログハンドラ。
 * <p>logcatにログを吐き出す
 */
public class AndroidLogHandler extends Handler {
	
	private static final Formatter FORMATTER = new StackTraceFormatter();
	
	private static AndroidLogHandler INSTANCE = new AndroidLogHandler();
	
	public static AndroidLogHandler getInstance() {
		return INSTANCE;
	}
	
	private AndroidLogHandler() {
		setFormatter(FORMATTER);
	}
	
	@Override
	public void close() {
	}
	
	@Override
	public void flush() {
	}
	
	@Override
	public void publish(LogRecord record) {
		Level level = record.getLevel();
		// This publish does not call isLoggable, so the level check happens here.
		if (level.intValue() < this.getLevel().intValue()) {
			return;
		}
		try {
			String msg = getFormatter().format(record);
			Log.println(toAndroidPriority(level), record.getLoggerName(), msg);
		} catch (RuntimeException e) {
			Log.e("LoggingHandler", "Error logging message.", e);
		}
	}

	/**
	 * Thresholds are tested from the top down. SEVERE gives ERROR, WARNING gives WARN, INFO and
	 * CONFIG give INFO, FINE gives DEBUG, and FINER or anything lower gives VERBOSE.
	 */
	static int toAndroidPriority(Level level) {
		int int_level = level.intValue();
		int up = Level.SEVERE.intValue();
		if (int_level >= up) {
			return Log.ERROR;
		}
		up = Level.WARNING.intValue();
		if (int_level >= up) {
			return Log.WARN;
		}
		up = Level.CONFIG.intValue();
		if (int_level >= up) {
			return Log.INFO;
		}
		up = Level.FINE.intValue();
		if (int_level >= up) {
			return Log.DEBUG;
		}
		return Log.VERBOSE;
	}
}
