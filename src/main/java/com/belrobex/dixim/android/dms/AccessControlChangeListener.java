/*
 * Passes a change on an accessed-client preference to the owning fragment's applyAccessPermission,
 * whose boolean answer decides whether the preference accepts the new checked state; the cast
 * assumes the listener is attached only to AccessedClientPreference instances.
 */
package com.belrobex.dixim.android.dms;

import android.preference.Preference;

class AccessControlChangeListener implements Preference.OnPreferenceChangeListener {

	final AccessedClientCategoryAdapter category;

	AccessControlChangeListener(AccessedClientCategoryAdapter category) {
		this.category = category;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return category.fragment.applyAccessPermission((AccessedClientPreference) preference);
	}

}
