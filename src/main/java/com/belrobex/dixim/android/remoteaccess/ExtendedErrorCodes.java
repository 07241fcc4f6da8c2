/*
 * Adds one more named error code, 801, kept separate from ErrorCodes.
 */
package com.belrobex.dixim.android.remoteaccess;

public class ExtendedErrorCodes {

	public static final int ERROR_801 = 801;

}
