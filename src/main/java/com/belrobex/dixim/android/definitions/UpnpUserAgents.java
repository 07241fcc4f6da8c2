/*
 * Builds the UPnP user-agent once, at class initialization, as the base string plus " DLPARA/2.0".
 * getUserAgent returns that cached value.
 */
package com.belrobex.dixim.android.definitions;

public class UpnpUserAgents {

    private static final String BASE_USER_AGENT = "DLNADOC/1.51 UPnP/1.0";

    private static final String USER_AGENT = buildUserAgent();

    private static String buildUserAgent() {

        return BASE_USER_AGENT + " " + "DLPARA/2.0";
    }

    public static String getUserAgent() {
        return USER_AGENT;
    }

}
