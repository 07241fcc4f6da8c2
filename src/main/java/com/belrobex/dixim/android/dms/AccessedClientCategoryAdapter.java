/*
 * Extends the accessed-client list task to set up each client preference it builds: denied clients
 * are pushed later in the order, the checkbox mirrors the permission, and toggling it goes through
 * AccessControlChangeListener.
 */
package com.belrobex.dixim.android.dms;

import android.content.Context;
import android.preference.PreferenceCategory;

class AccessedClientCategoryAdapter extends AccessedClientListTask {

	final AccessControlActivity.AccessControlPreferenceFragment fragment;

	AccessedClientCategoryAdapter(AccessControlActivity.AccessControlPreferenceFragment fragment, Context context, PreferenceCategory category) {
		super(context, category);
		this.fragment = fragment;
	}

	@Override
	protected void configurePreference(final AccessedClientPreference preference) {
		// Adding 10 to the order moves a denied client behind nearby allowed ones; for example,
		// order 2 becomes 12, which sorts after allowed clients at orders up to 11.
		if (! preference.isAccessAllowed()) {
			preference.setOrder(preference.getOrder() + 10);
		}
		preference.setChecked(preference.isAccessAllowed());
		preference.setOnPreferenceChangeListener(new AccessControlChangeListener(this));
	}

}
