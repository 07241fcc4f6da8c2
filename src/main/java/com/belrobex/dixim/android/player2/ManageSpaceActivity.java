package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen that the system's app settings open for "Manage space" (the manifest's
 * manageSpaceActivity). It holds ManageSpaceFragment, which the layout manage_space names.
 */
public class ManageSpaceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_space);
	}
}
