/*
 * Callback for checkbox changes that returns a boolean to its caller.
 */
package com.belrobex.dixim.android.dms;

import android.widget.CompoundButton;

public interface SyncDirCheckedListener {

	boolean onCheckedChanged(CompoundButton buttonView, boolean isChecked);

}
