/*
 * Declares begin and end callbacks, each receiving the EntryParser concerned.
 */
package com.belrobex.dixim.android.secureplayer.helper;

public interface ParseListener {
	public void onBegin(EntryParser reader);

	public void onEnd(EntryParser reader);
}
