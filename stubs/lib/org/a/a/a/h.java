/*
 * Stand-in for the obfuscated CSV library class org.a.a.a.h (one parsed record), which no registry
 * serves. Only the members that the app calls (WhiteListStore) are here: e() for the number of
 * values and a(int) for one value.
 */
package org.a.a.a;

import java.util.List;

/** One CSV record: its values in order. */
public final class h {
	private final List<String> values;

	h(List<String> values) {
		this.values = values;
	}

	/** Number of values in this record. */
	public int e() {
		return values.size();
	}

	/** The value at index i. */
	public String a(int i) {
		return values.get(i);
	}
}
