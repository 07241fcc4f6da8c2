/*
 * Static native library settings: the JNI library name, the two file names LibraryInstaller
 * copies, their directory, and versionCode.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

public class NativeLibConfig {
	public static final String DIXIM_JNI_LIB = "dixim_dmp_helper_jni";

	public static String libDir;

	public static int versionCode;

	public static final String ICONV_LIB_NAME = "libiconv.so.2";
	public static final String EXIF_LIB_NAME = "libexif.so.12";
}
