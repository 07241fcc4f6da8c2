/*
 * Reloads the accessed-client list into the given category with every new preference unchecked,
 * reusing the loading, host-name lookup and dialog handling of AccessedClientListTask.
 */
package com.belrobex.dixim.android.dms;

import android.content.Context;
import android.preference.PreferenceCategory;

class ClearCheckedClientsTask extends AccessedClientListTask {
	final RemoveAccessedClientsActivity.RemoveAccessedClientsPreferenceFragment fragment;
	
	ClearCheckedClientsTask(RemoveAccessedClientsActivity.RemoveAccessedClientsPreferenceFragment mainFragment,
							Context context, PreferenceCategory category) {
		super(context, category);
		fragment = mainFragment;
	}
	
	@Override
	protected void configurePreference(AccessedClientPreference preference) {
		// Runs for each preference before it is added to the category.
		preference.setChecked(false);
	}

}
