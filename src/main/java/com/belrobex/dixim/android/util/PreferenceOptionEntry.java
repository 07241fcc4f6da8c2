/*
 * Developer option whose on/off state is stored under a shared preference key.
 */
package com.belrobex.dixim.android.util;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions.Option;

public class PreferenceOptionEntry
extends DeveloperOptionEntry {
	public String summary;
	/**
	 * DeveloperOptions.loadPreferences reads this key and falls back to defaultValue, and it skips
	 * a null or empty key.
	 */
	public String preferenceKey;
	public boolean defaultValue;
	
	public PreferenceOptionEntry(int level, Option option, boolean enabled,
			boolean defaultValue,
			String preferenceKey,
			String summary) {
		super(level, option, enabled);
		
		this.defaultValue = defaultValue;
		this.preferenceKey = preferenceKey;
		this.summary = summary;
	}
}
