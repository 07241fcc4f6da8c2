/*
 * Consumes four ints for a TAG_QUAD entry: the tag goes into type, followed by first, second and
 * third.
 */
package com.belrobex.dixim.android.secureplayer.helper;

public class QuadRecord extends Record {
	public int first, second, third;
	final EntryParser parent;

	public QuadRecord(EntryParser parent, IntReader ir) {
		super(parent);
		this.parent = parent;
		type = ir.next();
		first = ir.next();
		second = ir.next();
		third = ir.next();
	}
}
