/*
 * On any storage change, schedules an upload-directory check on the service handler one second
 * later; the changed directory itself is not passed on.
 */
package com.belrobex.dixim.android.dms;

import com.belrobex.dixim.android.util.DirectoryLayout;

class StorageChangeHandler implements StorageChangeListener {
	final DmsService service;
	
	StorageChangeHandler(DmsService dmsService) {
		service = dmsService;
	}
	
	@Override
	public void onStorageChanged(DirectoryLayout dir) {
		service.handler.postDelayed(new UploadDirCheckTask(this), 1000);
	}

}
