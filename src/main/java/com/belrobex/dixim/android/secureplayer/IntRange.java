/*
 * Immutable holder for a minimum and a maximum int, stored as given.
 */
package com.belrobex.dixim.android.secureplayer;

class IntRange {
	public final int min;
	public final int max;

	public IntRange(int min, int max) {
		this.min = min;
		this.max = max;
	}

}
