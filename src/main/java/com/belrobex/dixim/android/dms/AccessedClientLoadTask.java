/*
 * Collects allow-list entries followed by deny-list entries into one list, which subclasses read
 * through getClients after the background load.
 */
package com.belrobex.dixim.android.dms;

import android.app.Dialog;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

import java.util.ArrayList;

public abstract class AccessedClientLoadTask extends DialogAsyncTask {
	private ArrayList clients = new ArrayList();

	
	public AccessedClientLoadTask(Dialog dialog){
		super(dialog);
	}
	
	
	
	
	protected ArrayList getClients() {
		return clients;
	}

	@Override
	protected Boolean loadClients(Void... params) {
		ArrayList allowlist = DmsHelper.getAllowList();
		ArrayList denylist = DmsHelper.getDenyList();

		// A null list from the helper is skipped, so if both are null the client list stays empty
		// and the load still reports true.
		if (allowlist != null)
			clients.addAll(allowlist);
		if (denylist != null)
			clients.addAll(denylist);
		return true;
	}
}
