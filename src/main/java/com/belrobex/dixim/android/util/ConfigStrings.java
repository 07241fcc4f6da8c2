package com.belrobex.dixim.android.util;

import android.content.Context;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A singleton providing access to configured text replacements.
 */
public final class ConfigStrings extends TextReplacementMap {
    private static ConfigStrings instance = null;

    private ConfigStrings(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
    }

    /**
     * Initializes this configuration instance.
     * @param context this parameter is used only once for initialization
     * @param stringResources id of resource pointing to XML configuration
     */
    public synchronized static void init(Context context, int stringResources)
                                    throws IOException, XmlPullParserException {
        // Only the first call parses, and later calls ignore their arguments. Synchronization
        // makes concurrent first calls parse once.
        if (instance == null) {
            instance = new ConfigStrings(context.getResources().getXml(stringResources));
        }
    }

    /**
     * Retrieves value under key
     * @param text the key
     * @return the value
     */
    public static String getValue(String text) {
        // getValue and getFallback throw until init has succeeded.
        if (instance == null) {
            throw new RuntimeException("using not initialized singleton");
        }
        return instance.replace(text);
    }

    /**
     * Retrieves fallback value for certain key
     * @param key the string which we need to get fallback
     * @return fallback value
     */
    public static String getFallback(String key) {
        if (instance == null) {
            throw new RuntimeException("using not initialized singleton");
        }
    	return instance.removeMapped(key);
    }
}
