/*
 * Callbacks a DisplayHelper uses to report second-display state changes.
 */
package com.belrobex.dixim.android.util;

public interface DisplayListener {
	public void onDisplayPreparing();
	public void onDisplayAvailable();
	public void onNoDisplay();
	public void onPresentationDismissed();
}
