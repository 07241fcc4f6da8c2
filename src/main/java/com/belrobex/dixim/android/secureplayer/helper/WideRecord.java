/*
 * Consumes six ints for a TAG_WIDE entry in the same layout as ExtendedRecord: the tag goes into
 * type, followed by first through fifth.
 */
package com.belrobex.dixim.android.secureplayer.helper;

public class WideRecord extends Record {
	public int first, second, third, fourth, fifth;
	final EntryParser parent;

	public WideRecord(EntryParser parent, IntReader ir) {
		super(parent);
		this.parent = parent;
		type = ir.next();
		first = ir.next();
		second = ir.next();
		third = ir.next();
		fourth = ir.next();
		fifth = ir.next();
	}
}
