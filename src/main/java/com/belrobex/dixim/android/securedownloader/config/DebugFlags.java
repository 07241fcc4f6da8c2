/*
 * Holds one compile-time debug switch, set to true.
 */
package com.belrobex.dixim.android.securedownloader.config;

public class DebugFlags {
	
	public final static boolean ENABLED = true;
	
}
