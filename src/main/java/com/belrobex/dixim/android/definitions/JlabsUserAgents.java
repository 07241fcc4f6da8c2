/*
 * User-agent string for a second UPnP header variant.
 */
package com.belrobex.dixim.android.definitions;

public class JlabsUserAgents {

    public static final String JLABS_USER_AGENT = "UPnP/1.0 JLABSDOC/1.0";
}
