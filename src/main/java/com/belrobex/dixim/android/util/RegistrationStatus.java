package com.belrobex.dixim.android.util;

/**
 * Result of DeviceDatabase.getRegistrationStatus. NoError also covers an unknown expiry date.
 */
public enum RegistrationStatus {
	/** No error. */
	NoError,
	/**Registration is Undone.	*/
	Unregistered,
	/**The registration date is expired.	*/
	Expired,
	/**The registration is about to expire.	*/
	NearlyExpired
}
