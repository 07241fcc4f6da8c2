/*
 * Binder stub that forwards each remote call to the owning DmsService, its static state or
 * DmsHelper. The description URL and UDN are returned only while the state is RUNNING and are null
 * otherwise; start, stop and free go through the service's synchronized methods.
 */
package com.belrobex.dixim.android.dms;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

class IDmsServiceImpl extends IDmsService.Stub {

	/**
	 * Service that created this binder in onBind.
	 */
	final DmsService service;

	IDmsServiceImpl(DmsService service) {
		this.service = service;
	}

	@Override
	public boolean start() {
		return service.startDms();
	}

	@Override
	public void stop() {
		service.stopDms();
	}

	@Override
	public void free() {
		service.freeDms();
	}

	@Override
	public void setEnabledSuspendControl(boolean controlEnabled) {
		service.setSuspendControlEnabled(controlEnabled);
	}

	@Override
	public String getDeviceDescriptionUrl() {
		return !DmsService.isRunning() ? null : DmsHelper.getDeviceDescriptionUrl();
	}

	@Override
	public String getUdn() {
		return !DmsService.isRunning() ? null : DmsHelper.getUdn();
	}

	@Override
	public int getState() {
		return DmsService.getState();
	}

	@Override
	public boolean selectUploadDirSecure(int index) {
		return service.selectSecureUploadDir(index);
	}

	@Override
	public int    getCurrentIndexUploadDirSecure() {
		// Returns the last accepted index, or 0 if none was ever accepted.
		return service.getSecureUploadDirIndex();
	}

	@Override
	public boolean selectUploadDirNonSecure(int index) {
		return service.selectNonSecureUploadDir(index);
	}

	@Override
	public int    getCurrentIndexUploadDirNonSecure() {
		return service.getNonSecureUploadDirIndex();
	}

	@Override
	public String getPrivateDataHome() {
		return DmsHelper.getPrivateDataHome();
	}

}
