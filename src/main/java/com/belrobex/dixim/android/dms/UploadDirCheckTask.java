/*
 * Re-checks the secure upload directory and then the non-secure one, comparing the index stored in
 * preferences with the index the service uses now. If they differ and the stored directory is
 * checked, the service switches back to it. If they match but that directory is unchecked, the
 * service moves to the first checked one.
 */
package com.belrobex.dixim.android.dms;

import android.util.Log;

import com.belrobex.dixim.android.dms.support.DmsUtils;

class UploadDirCheckTask implements Runnable {
	final StorageChangeHandler owner;

	UploadDirCheckTask(StorageChangeHandler handler) {
		owner = handler;
	}

	@Override
	public void run() {
		if (!DmsService.isRunning())
			return;
		
		// Example: with stored index 1, current index 0 and item 1 checked, the service selects
		// directory 1 again.
		int priorUploadDirIndex = PreferenceHelper.getSecureUploadDirIndex(owner.service);
		int currentUploadDirIndex = owner.service.getSecureUploadDirIndex();
		if (currentUploadDirIndex != priorUploadDirIndex) {
			if (DmsUtils.getSecureDirs(owner.service).isItemChecked(priorUploadDirIndex)) {
				if (!owner.service.selectSecureUploadDir(priorUploadDirIndex)) {
					Log.e("DmsService", "Failed select secure upload dir.");
					// A failed secure selection ends the task, so the non-secure check is skipped;
					// a non-secure failure is only logged.
					return;
				}
			}
		} else {
			if (DmsUtils.getSecureDirs(owner.service).isItemChecked(currentUploadDirIndex)) {
				// Do not anything
			} else {
				int secureUploadDir = DmsUtils.getSecureDirs(owner.service).findCheckedIndex();
				// findCheckedIndex gives -1 when nothing is checked, and the current directory is
				// then kept.
				if (secureUploadDir != -1) {
					if (!owner.service.selectSecureUploadDir(secureUploadDir)) {
						Log.e("DmsService", "Failed select secure upload dir.");
						return;
					}
				}				
			}
		}
		
		priorUploadDirIndex = PreferenceHelper.getNonSecureUploadDirIndex(owner.service);
		currentUploadDirIndex = owner.service.getNonSecureUploadDirIndex();
		if (currentUploadDirIndex != priorUploadDirIndex) {
			if (DmsUtils.getMainDirs(owner.service).isItemChecked(priorUploadDirIndex)) {
				if (!owner.service.selectNonSecureUploadDir(priorUploadDirIndex)) {
					Log.e("DmsService", "Failed select non secure upload dir.");
				}
			}
		} else {
			if (DmsUtils.getMainDirs(owner.service).isItemChecked(currentUploadDirIndex)) {
				// Do not anything
			} else {
				int nonSecureUploadDir = DmsUtils.getMainDirs(owner.service).findCheckedIndex();
				if (nonSecureUploadDir != -1) {
					if (!owner.service.selectNonSecureUploadDir(nonSecureUploadDir)) {
						Log.e("DmsService", "Failed select non secure upload dir.");
					}
				}
			}
		}		
	}

	
}
