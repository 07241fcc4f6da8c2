/*
 * Browse result listener that, on success, replaces the activity's current container with the
 * first object in the response, built with the server type for the response's UDN. It then posts
 * FallbackRunnable to the main handler to try deleting that container. Failed responses are
 * ignored.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.ErrorType;

class SelectionCallback implements DmpRequestListener {
	final DmpModeDidlObjectListActivity activity;
	
	SelectionCallback(DmpModeDidlObjectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompleted(BrowseResponse response) {
        if(response.getErrorType() == ErrorType.NONE) {
			activity.currentContainer = activity.createItem(response, 0, DmpHelper.getServerType(response.getBrowseRequestInfo().getUdn()));
			activity.getMainHandler().post(new FallbackRunnable(this));				    	
        }
	}
}
