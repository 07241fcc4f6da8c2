/*
 * Stand-in for the obfuscated CSV library class org.a.a.a.c (the parser), which no registry
 * serves. Only the members that the app calls (WhiteListStore) are here: the (Reader, b)
 * constructor, d() for all records, and close().
 */
package org.a.a.a;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/** Reads CSV records from a Reader in the given format. */
public final class c implements Closeable {
	private final Reader in;
	private final b format;
	private int peeked = -2;

	public c(Reader in, b format) throws IOException {
		this.in = in;
		this.format = format;
	}

	/**
	 * All remaining records. Quoted values may hold delimiters, line breaks and doubled quotes;
	 * blank lines are skipped.
	 */
	public List<h> d() throws IOException {
		List<h> records = new ArrayList<h>();
		List<String> values = new ArrayList<String>();
		StringBuilder value = new StringBuilder();
		boolean quoted = false;
		boolean lineHasContent = false;
		int ch;
		while ((ch = read()) != -1) {
			if (quoted) {
				if (ch == format.quote) {
					if (peek() == format.quote) {
						read();
						value.append((char) ch);
					} else {
						quoted = false;
					}
				} else {
					value.append((char) ch);
				}
			} else if (ch == format.quote) {
				quoted = true;
				lineHasContent = true;
			} else if (ch == format.delimiter) {
				values.add(value.toString());
				value.setLength(0);
				lineHasContent = true;
			} else if (ch == '\r' || ch == '\n') {
				if (ch == '\r' && peek() == '\n') {
					read();
				}
				if (lineHasContent || value.length() > 0) {
					values.add(value.toString());
					records.add(new h(values));
					values = new ArrayList<String>();
				}
				value.setLength(0);
				lineHasContent = false;
			} else {
				value.append((char) ch);
				lineHasContent = true;
			}
		}
		if (lineHasContent || value.length() > 0) {
			values.add(value.toString());
			records.add(new h(values));
		}
		return records;
	}

	private int read() throws IOException {
		if (peeked != -2) {
			int ch = peeked;
			peeked = -2;
			return ch;
		}
		return in.read();
	}

	private int peek() throws IOException {
		if (peeked == -2) {
			peeked = in.read();
		}
		return peeked;
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
