/*
 * Consumes five header ints (the tag into type, then left, top, rows and columns), followed by
 * rows*columns values. For example, a 2 by 3 matrix takes 11 ints.
 */
package com.belrobex.dixim.android.secureplayer.helper;

public class MatrixRecord extends Record {
	public int left, top, rows, columns;
	public int[] values;
	final EntryParser parent;

	public MatrixRecord(EntryParser parent, IntReader ir) {
		super(parent);
		this.parent = parent;
		type = ir.next();
		left = ir.next();
		top = ir.next();
		rows = ir.next();
		columns = ir.next();
		values = new int[rows*columns];
		// arraycopy reads the reader's array directly instead of calling next, so position has to
		// be advanced by hand on the next line.
		System.arraycopy(ir.data, ir.position, values, 0, rows*columns);
		ir.position += (rows*columns);
	}
}
