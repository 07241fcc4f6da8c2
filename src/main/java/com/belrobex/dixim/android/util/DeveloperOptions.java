/*
 * Static registry of developer options that gates debug logging. A static block builds the option
 * list and indexes it by option in optionsByKey. init then loads, once, the developer level and
 * each preference-backed flag from another package's shared preferences. isEnabled checks that
 * level against each entry's level and flag, and until init has run every option reads as
 * disabled.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions.Option;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeveloperOptions {
	private static boolean initialized = false;
	public static List options = new ArrayList();
	
	public static Map optionsByKey = new HashMap();
	
	/**
	 * Read from preference_developer_level and 0 when unset, which disables every entry, since
	 * each entry needs level 1 or more.
	 */
	public static int developerLevel = 0;
	
	static {
		options.add(new DeveloperOptionEntry(1, Option.NONE, true));
		options.add(new DeveloperOptionEntry(1, Option.PUBLIC_LEVEL, true));
		options.add(new DeveloperOptionEntry(1, Option.PRIVATE_LEVEL, true));
		options.add(new ClickableOptionEntry(1, Option.TECHNICAL_INFO, false, null, "Technical Information"));
		options.add(new PreferenceOptionEntry(1, Option.DEBUG_LOG, false, false, "preference_developer_debug_log", "Debug log"));
		options.add(new PreferenceOptionEntry(2, Option.PRIVATE_DEBUG_LOG, false, false, "preference_developer_private_debug_log", "Private Debug log"));
		options.add(new PreferenceOptionEntry(1, Option.NATIVE, false, false, "preference_developer_native_log", "Native log"));

		// Lookups and preference updates lock the same map.
		synchronized (optionsByKey) {
			for (Object opt : options) {
				DeveloperOptionEntry entry = (DeveloperOptionEntry)opt;
				optionsByKey.put(entry.option, entry);
			}
		}
	}
	
	public static void loadPreferences(Context context) {
		SharedPreferences preferences;
		try {
			preferences = getPreferences(context);
		} catch(NameNotFoundException ex) {
			// If that package cannot be found, the level and flags keep their current values.
			return;
		}
		
		developerLevel = preferences.getInt("preference_developer_level", 0);
		synchronized (optionsByKey) {
			for (Object opt : options) {
				DeveloperOptionEntry dopt = (DeveloperOptionEntry)opt;
				if (dopt instanceof PreferenceOptionEntry) {
					PreferenceOptionEntry entry = (PreferenceOptionEntry)dopt;
					// Entries with a null or empty key keep the enabled value given in the static
					// block.
					if (entry.preferenceKey != null && !entry.preferenceKey.isEmpty()) {
						entry.enabled = preferences.getBoolean(entry.preferenceKey, entry.defaultValue);
					}
				}
			}
		}
	}

	private static SharedPreferences getPreferences(Context context)
			throws NameNotFoundException
	{
		// Reads another installed package's preferences through a restricted package context, and
		// MODE_MULTI_PROCESS lets values written by that package's process be picked up.
		return context.createPackageContext("com.belrobex.dixim.android.dmp.fujitsu.q5", Context.CONTEXT_RESTRICTED)
			.getSharedPreferences("com.belrobex.dixim.android.dmp.fujitsu.q5_preferences", Context.MODE_MULTI_PROCESS);
	}
	
	public static synchronized void init(Context context) {
		// Only the first call loads, and later calls are ignored even when they pass another
		// context.
		if (!initialized) {
			onInitialize(context);
			loadPreferences(context);
			initialized = true;
		}
	}
	
	private static void onInitialize(Context context) {
	}

	public static boolean isEnabled(Option option) {
		if (!initialized)
			return false;
		Object val = null;
		synchronized (optionsByKey) {
			val = optionsByKey.get(option);
			if (val == null)
				return false;
			
			DeveloperOptionEntry entry = (DeveloperOptionEntry)val;
			// Example: with developerLevel 1, PRIVATE_DEBUG_LOG (level 2) reads as off even when
			// its preference is true.
			if (entry.level > developerLevel) {
				return false;
			}
			
			return entry.enabled;
		}
	}

	public static void logIfEnabled(Option option, String tag, String text) {
		if (isEnabled(option)) {
			Log.d(tag, text);
		}
	}
	
	public static void debug(String tag, String text) {
		if (isEnabled(Option.DEBUG_LOG)) {
			Log.d(tag, text);
		}
	}
	
	public static void privateDebug(String tag, String text) {
		if (isEnabled(Option.PRIVATE_DEBUG_LOG)) {
			Log.d(tag, text);
		}
	}
}
