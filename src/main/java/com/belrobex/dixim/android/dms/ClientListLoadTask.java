/*
 * Loads the allow list in the background and keeps the list object DmsHelper returns as it is.
 */
package com.belrobex.dixim.android.dms;

import android.app.Dialog;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

import java.util.ArrayList;

public abstract class ClientListLoadTask extends DialogAsyncTask {
	private ArrayList clients = null;

	public ClientListLoadTask(Dialog dialog){
		super(dialog);
	}
	public ClientListLoadTask(){
		super();
	}
	@Override
	protected Boolean loadClients(Void... params) {
		clients = DmsHelper.getAllowList();
		return true;
	}
	
	
	/**
	 * Returns null before the load has run, and also when the helper returned null.
	 */
	protected ArrayList getClients() {
		return clients;
	}
}
