/*
 * Holds the name of the remote access content provider under the variant dmp package.
 */
package com.belrobex.dixim.android.definitions;

public class RemoteAccessAuthority {
    public static final String remoteAccessProviderName = "com.belrobex.dixim.android.dmp.fujitsu.q5.RemoteAccessProvider";

    private final static String contentScheme = "content://";
}
