/*
 * Base for parsed records, holding the tag read as type and the owning parser.
 */
package com.belrobex.dixim.android.secureplayer.helper;

public class Record {
	public int type;
	final EntryParser owner;

	public Record(EntryParser parent) {
		this.owner = parent;
	}
}
