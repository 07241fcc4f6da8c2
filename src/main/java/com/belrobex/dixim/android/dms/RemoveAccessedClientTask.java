/*
 * Removes one accessed client, identified by MAC address, on a background thread. The client's
 * preference is disabled while the call runs and is taken out of the "accessed_clients_category"
 * category when the call succeeds.
 */
package com.belrobex.dixim.android.dms;

import android.os.AsyncTask;
import android.preference.PreferenceCategory;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

class RemoveAccessedClientTask extends AsyncTask<Void, Void, Boolean> {

	final AccessControlActivity.AccessControlPreferenceFragment fragment;

	private PreferenceCategory category;
	private AccessedClientPreference client;

	public RemoveAccessedClientTask(AccessControlActivity.AccessControlPreferenceFragment fragment, AccessedClientPreference client) {
		this.fragment = fragment;

		// The category is looked up at construction, so the fragment's preferences must already be
		// loaded when the task is created.
		this.category = (PreferenceCategory) fragment.findPreference("accessed_clients_category");
		this.client = client;
	}

	@Override
	protected void onPreExecute() {
		client.setEnabled(false);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return removeClient(params);
	}

	protected Boolean removeClient(Void... params) {
		// A return of 0 from acRemoveEntry counts as failure and any other value counts as
		// success.
		return (DmsHelper.acRemoveEntry(client.getMacAddress()) == 0) ? false : true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onClientRemoved(result);
	}

	protected void onClientRemoved(Boolean success) {
		// On failure the category is left unchanged.
		if (success) {
			category.removePreference(client);
		}
	}

}
