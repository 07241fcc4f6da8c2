/*
 * Developer option record: the developer level it needs, its option key, and whether it is on.
 */
package com.belrobex.dixim.android.util;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions.Option;

public class DeveloperOptionEntry {
	/**
	 * isEnabled reports false when this exceeds the current developer level.
	 */
	public int level;
	public Option option;
	public boolean enabled;
	
	public DeveloperOptionEntry(int level, Option option, boolean enabled) {
		this.level = level;
		this.option = option;
		this.enabled = enabled;
	}
}
