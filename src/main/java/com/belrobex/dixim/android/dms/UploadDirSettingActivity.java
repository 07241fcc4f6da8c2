package com.belrobex.dixim.android.dms;

import android.app.Activity;
import android.os.Bundle;

/**
 * This class is Activity for setting Upload Dir.
 *
 */
public class UploadDirSettingActivity extends Activity {

	private UploadDirSettingActivity$UploadDirSettingPreferenceFragment preferenceFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it. preferenceFragment stays null in that case.
		if (savedInstanceState == null) {
			preferenceFragment = new UploadDirSettingActivity$UploadDirSettingPreferenceFragment();
			getFragmentManager().beginTransaction().replace(android.R.id.content, preferenceFragment).commit();
		}
	}

}
