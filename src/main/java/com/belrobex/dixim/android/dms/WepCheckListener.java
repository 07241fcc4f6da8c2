/*
 * Passes each group-state change, with its isGo flag, to DmsHelper.invalidateWepCheck.
 */
package com.belrobex.dixim.android.dms;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

class WepCheckListener implements WifiStateListener {
	final DmsService service;
	
	WepCheckListener(DmsService dmsService) {
		service = dmsService;
	}
	
	@Override
	public void onGroupStateChanged(boolean isGo) {
		DmsHelper.invalidateWepCheck(isGo);
	}

}
