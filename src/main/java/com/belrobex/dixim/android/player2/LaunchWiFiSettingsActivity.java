package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Opened from the welcome dialog's Wi-Fi settings button. It shows the system Wi-Fi settings
 * and, when the user comes back, starts the startup screen again with the extras it was given
 * and without the welcome message.
 */
public class LaunchWiFiSettingsActivity extends Activity {
	private static final int REQUEST_WIFI_SETTINGS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_WIFI_SETTINGS);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_WIFI_SETTINGS) {
			Intent intent = new Intent(this, BootupSplashActivity.class);
			if (getIntent().getExtras() != null) {
				intent.putExtras(getIntent().getExtras());
			}
			intent.putExtra(BootupSplashActivity.OMIT_WELCOME_MESSAGE, true);
			startActivity(intent);
			finish();
		}
	}
}
