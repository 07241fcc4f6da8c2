/*
 * Mirrors the checkbox state into the dialog fragment's dismissed flag, which the
 * preference-saving runnable reads later.
 */
package com.belrobex.dixim.android.player2;

import android.widget.CompoundButton;

class DataUsageCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DataUsageMsgDialogFragment fragment;
	
	DataUsageCheckListener(DataUsageMsgDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.dismissed = isChecked;
	}

}
