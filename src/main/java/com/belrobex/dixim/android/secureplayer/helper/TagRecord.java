/*
 * Consumes exactly one int, the tag itself, which is stored as type with no payload.
 */
package com.belrobex.dixim.android.secureplayer.helper;

public class TagRecord extends Record {
	final EntryParser parent;

	public TagRecord(EntryParser parent, IntReader ir) {
		super(parent);
		this.parent = parent;
		type = ir.next();
	}
}
