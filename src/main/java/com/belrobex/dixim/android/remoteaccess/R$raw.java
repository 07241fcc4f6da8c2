/*
 * Holds the resource IDs of four raw resource files, including capability and remote configuration
 * data.
 */
package com.belrobex.dixim.android.remoteaccess;

public final class R$raw
{
	public static final int capability = 0x7f060001;
	public static final int libexif = 0x7f060008;
	public static final int libiconv = 0x7f060009;
	public static final int remote_conf = 0x7f06000b;
}
