/*
 * Callback told of each state change, with the new state value.
 */
package com.belrobex.dixim.android.autodownload;

public interface StateListener {
	public void onStateChange(int newState);
}
