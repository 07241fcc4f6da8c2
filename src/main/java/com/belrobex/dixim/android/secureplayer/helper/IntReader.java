/*
 * Cursor over an int array that the parser and all record constructors share. next and peek do no
 * bounds checks, so reading past the end throws ArrayIndexOutOfBoundsException.
 */
package com.belrobex.dixim.android.secureplayer.helper;

class IntReader { 
	final EntryParser owner;
	int[] data;
	int position;

	public IntReader(EntryParser owner, int[] data) {
		this.owner = owner;
		this.data = data;
		this.position = 0;
	}

	public int remaining() {
		return data.length - position;
	}

	public int next() {
		return data[position++];
	}

	public int peek() {
		return data[position];
	}
}
