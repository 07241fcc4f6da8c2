/*
 * Mirrors the welcome dialog's do-not-show checkbox into dialogDismissed, which the finish task
 * reads to store the preference.
 */
package com.belrobex.dixim.android.player2;

import android.widget.CompoundButton;

class WelcomeDontShowListener implements CompoundButton.OnCheckedChangeListener {
	final BootupSplashActivity.WelcomeMessageDialogFragment fragment;

	WelcomeDontShowListener(BootupSplashActivity.WelcomeMessageDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.dialogDismissed = isChecked;
	}
}
