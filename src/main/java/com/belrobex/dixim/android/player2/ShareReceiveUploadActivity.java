package com.belrobex.dixim.android.player2;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.belrobex.dixim.android.dms.IDmsService;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

public class ShareReceiveUploadActivity extends ShareReceiveActivity {

	/**
	 * Request code matched in onActivityResult to identify the result of the server picker.
	 */
	private final static int pickDmsRequestCode = 1001;

	private IUploadService getUploadService() {
		IUploadService ret = null;
		String className = IUploadService.class.getName();
		// The binder is looked up under the interface class name, the same key passed to
		// bindService2 in onCreate.
		IBinder asBinder = this.getBinder(className);
		if (asBinder != null) {
			ret = IUploadService.Stub.asInterface(asBinder);
		}
		return ret;
	}
	
	@Override
	protected boolean needsDms() {
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = new Intent(IUploadService.class.getName()).setClass(ShareReceiveUploadActivity.this, UploadService.class);
		this.bindService2(IUploadService.class.getName(), intent, true);
	}
	
	@Override
	protected void onAllBound() {
		super.onAllBound();
		ContentResolver resolver = this.getContentResolver();
		String dmsUdn = PreferenceStore.getUdnByName(resolver, "UPLOAD_DMS");

		if (this.isDownloadable(dmsUdn) == false) {
			// let the user pick the upload target; continued in onActivityResult
			getConfDirPath();
		} else {
			this.uploadFile(dmsUdn);
			this.finish();
		}
	}
	
	@Override
	protected void checkAllBound() {
	}

	private void getConfDirPath() {
		IDmsService dmsService = this.getDmsService();
		Intent intent = new Intent(ShareReceiveUploadActivity.this, UploadDmsListActivity.class);
		if (dmsService != null) {
			try {
				// If the local server's UDN cannot be read, the picker is still opened, only
				// without the LOCALDMS extra.
				intent.putExtra("LOCALDMS", dmsService.getUdn());
			} catch (RemoteException exc) {
			}
		}
		this.startActivityForResult(intent, pickDmsRequestCode);
	}

	private void uploadFile(String dmsUdn) {
		try {
			IUploadService uploadService = this.getUploadService();
			if (uploadService == null) {
				// When the service binder is missing, nothing is queued and no toast is shown.
				return;
			}
			uploadService.addUploadFile(dmsUdn, "file://" + this.openUpdateNotice(), DmpHelper.getMimeType(this.openUpdateNotice()));
		} catch (RemoteException exc) {
			exc.printStackTrace();
		}
		// This toast is reached after a RemoteException as well, since the catch only logs.
		Toast.makeText(this, R.string.start_upload_notify, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case pickDmsRequestCode:
			// A cancelled picker skips the upload, but the activity still finishes below.
			if (resultCode == RESULT_OK) {
				String mime = DmpHelper.getMimeType(this.openUpdateNotice());
				// The MIME type is checked here before the chosen server is read, so a file with
				// an unknown type is never queued.
				if (mime == null) {
					this.showError(R.string.error_cannot_share);
					return;
				}
				String dmsUdn = data.getExtras().getString("uploadDms");
				this.uploadFile(dmsUdn);
			}
			this.finish();
			break;
		default:
			break;
		}		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void dispatchShare(String dmsUdn, String dmrUdn, String mime, String filePath) {
	}

}
