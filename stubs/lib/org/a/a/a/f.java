/*
 * Stand-in for the obfuscated CSV library class org.a.a.a.f (the printer), which no registry
 * serves. Only the members that the app calls (WhiteListStore) are here: a(...) to print one
 * record, flush() and close().
 */
package org.a.a.a;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;

/** Writes CSV records in the given format. A null value is written as an empty field. */
public final class f implements Flushable, Closeable {
	private final Writer out;
	private final b format;

	f(Writer out, b format) {
		this.out = out;
		this.format = format;
	}

	/** Prints one record and its record separator. */
	public void a(Object... values) throws IOException {
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				out.write(format.delimiter);
			}
			if (values[i] != null) {
				print(values[i].toString());
			}
		}
		out.write(format.recordSeparator);
	}

	private void print(String value) throws IOException {
		boolean quote = value.length() > 0
				&& (Character.isWhitespace(value.charAt(0))
						|| Character.isWhitespace(value.charAt(value.length() - 1)));
		for (int i = 0; i < value.length() && !quote; i++) {
			char ch = value.charAt(i);
			quote = ch == format.delimiter || ch == format.quote || ch == '\r' || ch == '\n';
		}
		if (!quote) {
			out.write(value);
			return;
		}
		out.write(format.quote);
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch == format.quote) {
				out.write(format.quote);
			}
			out.write(ch);
		}
		out.write(format.quote);
	}

	@Override
	public void flush() throws IOException {
		out.flush();
	}

	@Override
	public void close() throws IOException {
		out.close();
	}
}
