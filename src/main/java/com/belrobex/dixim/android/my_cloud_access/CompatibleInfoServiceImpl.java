/*
 * Answers the three binder queries with fixed values: version code 3, player code 0, and a
 * constant package name string.
 */
package com.belrobex.dixim.android.my_cloud_access;

class CompatibleInfoServiceImpl extends ICompatibleInfoServiceStub {
	final CompatibleInfoService service;
	
	CompatibleInfoServiceImpl(CompatibleInfoService service) {
		this.service = service;
	}

	@Override
	public int getCompatibleMyCloudAccessVersionCode() {
		return 3;
	}

	@Override
	public int getCompatibleDiximPlayerCode() {
		return 0;
	}

	@Override
	public String getPackageName() {
		return "com.belrobex.dixim.android.dmp.fujitsu.q5";
	}
}
