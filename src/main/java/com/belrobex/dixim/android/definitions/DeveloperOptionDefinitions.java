/*
 * Constants for the developer settings screen: access levels, native log levels, preference keys,
 * and the Option enum of selectable features.
 */
package com.belrobex.dixim.android.definitions;

public class DeveloperOptionDefinitions {
	
	public static final int LEVEL_NONE=0;
	public static final int LEVEL_PUBLIC=1;
	public static final int LEVEL_PRIVATE=2;
	
	/**
	 * Levels rise with verbosity, so a threshold test such as level >= DU_LOG_LEVEL_INFO (3)
	 * admits info (3) and debug (4) and rejects warning (2).
	 */
	public static final int DU_LOG_LEVEL_UNKNOWN = 0;
	public static final int DU_LOG_LEVEL_ERROR = 1;
	public static final int DU_LOG_LEVEL_WARNING = 2;
	public static final int DU_LOG_LEVEL_INFO = 3;
	public static final int DU_LOG_LEVEL_DEBUG = 4;

	public static final String DEVELOPER_SETTINGS_TITLE = "Developer Settings";

	public static final String PREFERENCE_DEVELOPER_KEY = "preference_developer_key";
	public static final String PREFERENCE_LEVEL_KEY = "preference_developer_level";

	public enum Option {
		NONE,
		DEBUG_LOG,
		PRIVATE_DEBUG_LOG,
		PUBLIC_LEVEL,
		PRIVATE_LEVEL,
		TECHNICAL_INFO,
		NATIVE,
		DMSLIST,
		DMRLIST,
		BROWSE,
		DMC,
		PLAYER
	}
}
