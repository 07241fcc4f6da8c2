/*
 * Dialog button listener that holds the upload-directory settings fragment; its onClick body is
 * empty, so a dismissing button press runs no code here.
 */
package com.belrobex.dixim.android.dms;

import android.content.DialogInterface;

class UploadDirDismissListener implements android.content.DialogInterface.OnClickListener {

	final UploadDirSettingActivity.UploadDirSettingPreferenceFragment fragment;

	UploadDirDismissListener(UploadDirSettingActivity.UploadDirSettingPreferenceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dlg, int which) {
	}

}
