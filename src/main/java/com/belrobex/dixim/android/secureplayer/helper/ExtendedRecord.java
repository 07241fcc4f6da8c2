/*
 * Consumes six ints for a TAG_EXTENDED entry: the tag goes into type, followed by first through
 * fifth.
 */
package com.belrobex.dixim.android.secureplayer.helper;

public class ExtendedRecord extends Record {
	public int first, second, third, fourth, fifth;
	final EntryParser parent;

	public ExtendedRecord(EntryParser parent, IntReader ir) {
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
