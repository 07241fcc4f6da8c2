/*
 * Stand-in for the obfuscated CSV library class org.a.a.a.b (the CSV format), which no registry
 * serves. Only the members that the app calls (WhiteListStore) are here: the default format c,
 * a(l) for a copy with another quote mode, and a(Writer) for a printer.
 */
package org.a.a.a;

import java.io.IOException;
import java.io.Writer;

/** A CSV format: comma delimited, double quote, CRLF between records, blank lines skipped. */
public final class b {
	/** The default format (RFC 4180 with blank lines skipped). */
	public static final b c = new b(',', '"', "\r\n", null);

	final char delimiter;
	final char quote;
	final String recordSeparator;
	final l quoteMode;

	private b(char delimiter, char quote, String recordSeparator, l quoteMode) {
		this.delimiter = delimiter;
		this.quote = quote;
		this.recordSeparator = recordSeparator;
		this.quoteMode = quoteMode;
	}

	/** This format with the given quote mode. */
	public b a(l mode) {
		return new b(delimiter, quote, recordSeparator, mode);
	}

	/** A printer that writes records in this format to out. */
	public f a(Writer out) throws IOException {
		return new f(out, this);
	}
}
