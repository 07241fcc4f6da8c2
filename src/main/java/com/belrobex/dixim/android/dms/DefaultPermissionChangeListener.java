/*
 * Handles taps on the default-permission checkbox: checking it opens dialog 1 of the
 * access-control fragment, and unchecking it sets the default permission to deny.
 */
package com.belrobex.dixim.android.dms;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

class DefaultPermissionChangeListener implements Preference.OnPreferenceChangeListener {
	final AccessControlActivity.AccessControlPreferenceFragment fragment;
	
	
	DefaultPermissionChangeListener(AccessControlActivity.AccessControlPreferenceFragment mainFragment) {
		fragment = mainFragment;
	}
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		CheckBoxPreference checkboxPref = (CheckBoxPreference)preference;
		// Android calls this before the new value is stored, so isChecked still holds the old
		// state.
		boolean isChecked = checkboxPref.isChecked();
		if (isChecked == false) {
			fragment.showDialog(1);
			return false;
		}
		String action = "deny";
		int success = DmsHelper.acSetDefaultPermission(action);

		// Returning false keeps the box checked, so it clears only when the helper returns
		// non-zero.
		return success == 0 ? false : true;
	}
}
