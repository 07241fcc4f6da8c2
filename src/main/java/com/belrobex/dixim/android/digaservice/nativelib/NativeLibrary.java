/*
 * Holds the library name that Helper's static initializer passes to System.loadLibrary.
 */
package com.belrobex.dixim.android.digaservice.nativelib;

public class NativeLibrary {
    public static String libraryName = "dixim_digaservice_helper_jni";
}
