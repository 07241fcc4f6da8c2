package com.belrobex.dixim.android.util.customize;

import com.belrobex.dixim.android.util.ResInfo;

/**
 * Indicates that a media item was selected or the dialog was canceled.
 * The corresponding listener method must be overridden by implementing
 * classes, based on the result.
 */
public interface SelectionListener {
	
	/**
	 * Indicates that a media item was selected.
	 * @param item The selected resource. 
	 */
	void onResInfoSelected (ResInfo item);
	
	/**
	 * Indicates that the dialog was canceled.
	 */
	void onSelectionCancelled ();
}
