/*
 * Reports every feature as unrestricted: isRestricted returns false for any name, null included.
 */
package com.belrobex.dixim.android.dmp.validation;

public class FeatureCheck {

	public static boolean isRestricted(String feature) {
		return false;
	}

}
