/*
 * RegistrationTask that keeps the udn and device name it was started with and reports to the
 * owning LocalRegistrationFragment. Success goes to onRegistered with both values, and any error
 * goes to showRegistrationError with the error and the device name.
 */
package com.belrobex.dixim.android.dmp.dtcpplus;

import android.app.FragmentManager;

import com.belrobex.dixim.android.remoteaccess.LRErrorInfo;

class RegisterDeviceTask extends RegistrationTask {
	final LocalRegistrationFragment fragment;

	final String udn;

	final String deviceName;

	RegisterDeviceTask(LocalRegistrationFragment anEnclosingInstace, FragmentManager fm, DtcpRegistrationHelper registration,
			String title_text, String message_text, String udn, String deviceName) {
		super(fm, registration, title_text, message_text);
		this.fragment = anEnclosingInstace;

		this.udn = udn;
		this.deviceName = deviceName;
	}

	@Override
	protected void onRegistrationSuccess() {
		fragment.onRegistered(udn, deviceName);
	}

	@Override
	protected void onRegistrationError(LRErrorInfo error) {
		LocalRegistrationFragment.showRegistrationError(fragment, error, deviceName);
	}
}
