package com.belrobex.dixim.android.dms;

/**
 * In the shown code only WifiDirectEventHandler calls this, not the initial connection-info query.
 */
public interface WifiStateListener {
	
	/**
	 * Called when state of WiFi Direct has changed
	 * @param isGroupFormed true if group is formed, or false if not formed 
	 */
	void onGroupStateChanged(boolean isGroupFormed);
	
}
