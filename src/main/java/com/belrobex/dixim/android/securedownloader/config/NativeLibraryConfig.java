/*
 * Holds the name of the native library that Helper loads when its class is initialized.
 */
package com.belrobex.dixim.android.securedownloader.config;

public class NativeLibraryConfig {
	
	public static String LIBRARY_NAME = "dixim_securedownloader_helper_jni";

}
