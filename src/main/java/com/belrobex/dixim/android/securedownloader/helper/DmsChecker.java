/*
 * Callback that Helper stores and asks whether a DMS is currently active.
 */
package com.belrobex.dixim.android.securedownloader.helper;

public interface DmsChecker {
	public abstract boolean isActive();
}
