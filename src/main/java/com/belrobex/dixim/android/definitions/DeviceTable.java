package com.belrobex.dixim.android.definitions;

import android.net.Uri;

/**
 * The table of remote access devices (remotedevice) that RemoteAccessProvider serves. Its columns
 * are the RegistrationColumns.
 */
public final class DeviceTable implements RegistrationColumns {

    private final static String contentScheme = "content://";

    public static final Uri CONTENT_URI = Uri.parse(contentScheme
            + RemoteAccessAuthority.remoteAccessProviderName + "/remotedevice");

    private DeviceTable() {
    }
}
