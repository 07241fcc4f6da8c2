/*
 * Connects the upload-directory fragment to the DMS service. On connect it stores the service
 * interface, sets up the preferences the first time only, and shows dialog 1 if the locally stored
 * secure upload index differs from the service's current index. On disconnect it clears the
 * reference so that later preference changes are rejected.
 */
package com.belrobex.dixim.android.dms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class UploadDirServiceConnection implements ServiceConnection {

	final UploadDirSettingActivity.UploadDirSettingPreferenceFragment fragment;

	private boolean preferencesInitialized;

	UploadDirServiceConnection(UploadDirSettingActivity.UploadDirSettingPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		fragment.dmsService = IDmsService.Stub.asInterface(service);
		// The flag keeps a reconnect from building the preferences a second time.
		if (!preferencesInitialized) {
			fragment.initPreferences();
			preferencesInitialized = true;
		}
		int indexOfPref = PreferenceHelper.getSecureUploadDirIndex(fragment.getActivity());
		// Stays -1 if the remote call fails, which shows the dialog unless the stored index is
		// also -1.
		int current = -1;
		try {
			current = fragment.dmsService.getCurrentIndexUploadDirSecure();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (indexOfPref != current) {
			fragment.showDialog(1);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		fragment.dmsService = null;
	}

}
