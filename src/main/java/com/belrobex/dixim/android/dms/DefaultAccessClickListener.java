/*
 * Dialog click handler for the access control screen. It asks the DMS helper to set the default
 * permission to allow, then updates the default access checkbox from the helper's result.
 */
package com.belrobex.dixim.android.dms;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

/**
 * This class is listener class for default access change to allow.
 *
 */
class DefaultAccessClickListener implements DialogInterface.OnClickListener {

	final AccessControlActivity.AccessControlPreferenceFragment fragment;
	
	DefaultAccessClickListener(AccessControlActivity.AccessControlPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		CheckBoxPreference defaultAccessPref = (CheckBoxPreference) fragment.findPreference( "default_access_setting");

		// A non-zero result puts the checkbox back to checked; zero leaves it untouched.
		if (DmsHelper.acSetDefaultPermission( "allow" ) != 0 ) {
			defaultAccessPref.setChecked(true);
		}
		
	}

}
