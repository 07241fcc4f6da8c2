package com.belrobex.dixim.android.player2;

import java.util.Map;

/**
 * Provides file extensions corresponding to DLNA profiles.
 * 
 */
public class DlnaProfileExtensions {

	/**
	 * Keyed by exact DLNA profile name. An unknown or null profile gives null because the table
	 * has no null key.
	 */
	private static Map PROFILE_EXTENSIONS = new DlnaProfileTable();

	/**
	 * Returns the file extension corresponding to the specified DLNA profile,
	 * or null if none.
	 */
	public static String getExtension(String dlnaProfile) {
		return (String) PROFILE_EXTENSIONS.get(dlnaProfile);
	}
}
