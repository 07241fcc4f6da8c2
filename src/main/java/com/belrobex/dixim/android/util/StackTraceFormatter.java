/*
 * Formats a log record as its raw message. When the record carries a throwable, a newline and the
 * stack trace are appended.
 */
package com.belrobex.dixim.android.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * 単なるLog出力から例外のスタックトレース出力を追加するフォーマッタの拡張
 */
final class StackTraceFormatter extends Formatter {

	@Override
	public String format(LogRecord r) {
		final Throwable thrown = r.getThrown();
		if (thrown != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			sw.write(r.getMessage());
			sw.write("\n");
			thrown.printStackTrace(pw);
			// Flushing moves the trace from the PrintWriter into the StringWriter before it is
			// read.
			pw.flush();
			return sw.toString();
		} else {
			return r.getMessage();
		}
	}
}
