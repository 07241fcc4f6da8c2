/*
 * Consumes three ints for a TAG_TRIPLE entry: the tag goes into type, followed by low and high.
 */
package com.belrobex.dixim.android.secureplayer.helper;

public class TripleRecord extends Record {
	public int low, high;
	final EntryParser parent;

	public TripleRecord(EntryParser parent, IntReader ir) {
		super(parent);
		this.parent = parent;
		type = ir.next();
		low = ir.next();
		high = ir.next();
	}
}
