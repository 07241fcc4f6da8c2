/*
 * Immutable holder for an int width and height, stored as given.
 */
package com.belrobex.dixim.android.secureplayer;

class IntSize {
	public final int width;
	public final int height;

	public IntSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
