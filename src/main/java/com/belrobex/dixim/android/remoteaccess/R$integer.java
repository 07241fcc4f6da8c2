/*
 * Holds the resource ID of the integer named compatible_version_code_for_lib_ext.
 */
package com.belrobex.dixim.android.remoteaccess;

public final class R$integer
{
	public static final int compatible_version_code_for_lib_ext = 0x7f070000;
}
