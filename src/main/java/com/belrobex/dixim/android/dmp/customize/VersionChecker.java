/*
 * Decides whether an update is needed by comparing a required version string with the value from a
 * VersionProvider created lazily.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.content.Context;

public class VersionChecker {
    private static VersionProvider provider = null;

    /**
     * Creates the DefaultVersionProvider on the first call and returns that same provider
     * afterwards.
     */
    public static VersionProvider getProvider() {
        if (provider == null) {
            provider = new DefaultVersionProvider();
        }
        return provider;
    }

    /**
     * Null or non-numeric input gives false. Otherwise the result is true only when the provider
     * value is below required and is not 17: e.g. value 3 with "5" gives true, and value 17 gives
     * false for any required version.
     */
    public static boolean isUpdateRequired(Context context, String requiredVersion) {
        int required = 0;
        try {
            required = Integer.parseInt(requiredVersion);
        }
        catch (NumberFormatException e) {
            return false;
        }
        int rateSettings = getProvider().getVersion(context);
        return (rateSettings != 17 && (rateSettings < required));
    }
}
