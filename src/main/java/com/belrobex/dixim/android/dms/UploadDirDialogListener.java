/*
 * Dialog button listener that holds the upload-directory settings fragment; its onClick body is
 * empty, so a button press runs no code here.
 */
package com.belrobex.dixim.android.dms;

import android.content.DialogInterface;

class UploadDirDialogListener implements android.content.DialogInterface.OnClickListener{

	final UploadDirSettingActivity.UploadDirSettingPreferenceFragment fragment;

	UploadDirDialogListener(UploadDirSettingActivity.UploadDirSettingPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dlg, int which) {
	}

}
