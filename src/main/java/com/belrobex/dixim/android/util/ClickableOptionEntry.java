/*
 * Developer option shown as a clickable entry with a title and a click listener, not as a stored
 * on/off value.
 */
package com.belrobex.dixim.android.util;

import android.preference.Preference;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions.Option;

public class ClickableOptionEntry
extends DeveloperOptionEntry {
	public String title;
	/**
	 * May be null, as for the technical information entry in DeveloperOptions.
	 */
	public Preference.OnPreferenceClickListener clickListener;
	
	public ClickableOptionEntry(int level, Option option, boolean enabled, 
			Preference.OnPreferenceClickListener clickListener,
			String title) {
		super(level, option, enabled);
		
		this.clickListener = clickListener;
		this.title = title;
	}
}
