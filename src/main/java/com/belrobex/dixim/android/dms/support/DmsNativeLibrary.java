/*
 * Holds the JNI library name that DmsHelper's constructor passes to System.loadLibrary.
 */
package com.belrobex.dixim.android.dms.support;

public class DmsNativeLibrary {

	public static final String libraryName = "dixim_dms_helper_jni";

}
