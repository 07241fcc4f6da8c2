package com.belrobex.dixim.android.dmp.customize;

/**
 * Makes the optional item that CustomizeFactory adds to a browse or search of a device while a
 * rating is set.
 */
final class SearchCapabilitiesListener {

	private SearchCapabilitiesListener() {
	}

	/**
	 * The item names the device the rating applies to.
	 */
	static String toItem(String udn) {
		return udn;
	}
}
