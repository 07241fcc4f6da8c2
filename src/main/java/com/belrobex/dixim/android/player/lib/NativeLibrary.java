/*
 * Holds the JNI library name that the exif analyzer loads with System.loadLibrary.
 */
package com.belrobex.dixim.android.player.lib;

public class NativeLibrary {

	public static final String libraryName = "dixim_player_exif_analyzer_jni";

}
