/*
 * Shows one network client as a checkbox row backed by a DirectoryEntry whose fields are reused:
 * id holds the MAC address, name the IP address, path the host name, and enabled whether access is
 * allowed. The constructor fills a missing host name or IP with placeholder text and sets the
 * row's sort order.
 */
package com.belrobex.dixim.android.dms;

import android.content.Context;
import android.preference.CheckBoxPreference;

public class AccessedClientPreference extends CheckBoxPreference {
    private DirectoryEntry client;

    public String getMacAddress() {
        return this.client.getId();
    }

    public String getIpAddress() {
        return this.client.getName();
    }

    public String getHostName() {
        return this.client.getPath();
    }

    public boolean isAccessAllowed() {
        return this.client.isEnabled();
    }

    public void setAccessAllowed(boolean isAccessAllowed) {
        this.client.setEnabled(isAccessAllowed);
    }

    public AccessedClientPreference(Context context, DirectoryEntry client) {
        super(context);
        // Clients with missing host name or IP address are sorted further down.
        int order = 0;
        this.client = client;
        String ipAddress = this.getIpAddress();
        if(this.getHostName() == null) {
            // The placeholder is written into the shared DirectoryEntry, so later getHostName
            // calls return it instead of null.
            this.client.setPath(context.getString(R.string.unknown_host_name));
            order = 2;
        }

        this.setTitle(this.getHostName());
        if(ipAddress == null) {
            this.client.setName(context.getString(R.string.unknown));
            // The order adds up the penalties: 0 when both are known, 2 without a host name, 5
            // without an IP, and 7 without either.
            order += 5;
        }

        this.setSummary(context.getString(R.string.ip_address) + ": " + this.getIpAddress() + "\n" + context.getString(R.string.mac_address) + ": " + this.getMacAddress());
        this.setOrder(order);
    }

    public AccessedClientPreference(Context context, String macAddress, boolean isAccessAllowed) {
        // With host and IP both null, this row gets both placeholders and order 7.
        this(context, new DirectoryEntry(macAddress, (String)null, (String)null, isAccessAllowed));
    }
}
