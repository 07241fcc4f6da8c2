/*
 * Removes the checked clients from the accessed-client category. On the UI thread it gathers the
 * checked preferences and joins their MAC addresses into one comma-separated string. It passes
 * that string to DmsHelper.acRemoveEntry in the background and, on success, drops those
 * preferences from the category, which stays disabled behind a progress dialog until then.
 */
package com.belrobex.dixim.android.dms;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

import java.util.ArrayList;

class RemoveClientsTask extends AsyncTask {
	final RemoveAccessedClientsActivity.RemoveAccessedClientsPreferenceFragment fragment;

	private PreferenceCategory category;
	private ArrayList checkedPreferences;
	private ProgressDialog progressDialog;
	private String clientIds;

	public RemoveClientsTask(RemoveAccessedClientsActivity.RemoveAccessedClientsPreferenceFragment mainFragment) {
		super();
		fragment = mainFragment;
		category = (PreferenceCategory)mainFragment.findPreference("remove_accessed_clients_category");
		checkedPreferences = new ArrayList();
		progressDialog = new ProgressDialog(mainFragment.getActivity());
		clientIds = new String();
	}

	@Override
	protected void onPreExecute() {
		category.setEnabled(false);		
		progressDialog.setTitle(R.string.remove);
		progressDialog.setMessage(fragment.getString(R.string.remove_selected_clients_in_progress));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Every preference in the category is cast to AccessedClientPreference, so the category
		// must hold only that type.
		int n = category.getPreferenceCount();
		for (int i = 0; i < n; ++i) {
			AccessedClientPreference preference = (AccessedClientPreference)category.getPreference(i);
			if (preference.isChecked()) {
				checkedPreferences.add(preference);
				// A comma goes before each id except the first, so checked entries with addresses
				// m1 and m2 give "m1,m2".
				if (clientIds.length() != 0)
					clientIds = clientIds + ",";
				clientIds = clientIds + preference.getMacAddress();
			}
	    }
	}
	
	@Override
	protected Object doInBackground(Object... objects) {
		return removeCheckedClients();
	}
	protected Boolean removeCheckedClients(Void... params) {
		// A zero return from the helper counts as failure.
		if (DmsHelper.acRemoveEntry(clientIds) == 0)
			return false;
		return true;
	}

	@Override
	protected void onPostExecute(Object result) {
		onRemoveFinished((Boolean)result);
	}
	
	protected void onRemoveFinished(Boolean ok) {
		// On failure the list is left unchanged; the category and dialog are restored in either
		// case.
		if (ok) {
			int n = checkedPreferences.size();
			for (int i = 0; i < n; ++i) {
				category.removePreference((Preference)checkedPreferences.get(i));
			}
		}
        category.setEnabled(true);
        progressDialog.dismiss();
	}

}
