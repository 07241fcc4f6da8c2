/*
 * Receives the browse result for the referenced item that DeleteItemAction requested. On success
 * it rebuilds the owner's item from the first entry of the response, using the server type for the
 * response's UDN, and posts an empty runnable to the main handler. Error responses are ignored.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.ErrorType;

class DeleteResultListener implements DmpRequestListener {
	final DeleteItemAction owner;
	
	DeleteResultListener(DeleteItemAction owner) {
		this.owner = owner;
	}

	@Override
	public void onCompleted(BrowseResponse response) {
        if(response.getErrorType() == ErrorType.NONE) {
			owner.item = owner.activity.createItem(response, 0, DmpHelper.getServerType(response.getBrowseRequestInfo().getUdn()));
			owner.activity.getMainHandler().post(new EmptyRunnable(this));	    	
        } 
	}
}
