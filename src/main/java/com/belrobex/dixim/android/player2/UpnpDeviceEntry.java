/*
 * List entry describing one UPnP device by udn, friendly name, icon URL, IP address and device
 * address. It is either copied from a UpnpDeviceInfo or looked up from a udn through DmpHelper,
 * which resolves the device description's host to an IP address. getPath hands the icon URL to the
 * list code.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.IconType;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

public abstract class UpnpDeviceEntry extends com.belrobex.dixim.android.util.MediaItem
                                      implements Serializable {
    private static final long SERIAL_VERSION = 6610372601323447699L;

    private String udn;
    private String friendlyName;
    private String iconUrl;
    private String ipAddress;
    private String deviceAddress;

    /**
     * Copies the info's manufacturer, model number, model name and friendly name into
     * friendlyName, iconUrl, ipAddress and deviceAddress, in that order.
     */
    public UpnpDeviceEntry(UpnpDeviceInfo info) {
        udn = info.getUdn();
        friendlyName = info.getManufacturer();
        iconUrl = info.getModelNumber();
        ipAddress = info.getModelName();
        deviceAddress = info.getFriendlyName();
    }

    public UpnpDeviceEntry(String udn) {
        this.udn = udn;
        friendlyName = DmpHelper.getFriendlyName(udn);
        // Requests a PNG icon of 88 by 88 pixels.
        iconUrl = DmpHelper.getDeviceIconUrl(udn, "image/png", 88, 88);
        String deviceUrl = DmpHelper.getLocation(udn);

        // With no location, or when parsing or resolving fails below, ipAddress and deviceAddress
        // stay null.
        if (deviceUrl != null) {
            URI uri;
            try {
                uri = new URI(deviceUrl);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return;
            }

            String host = uri.getHost();
            InetAddress inet;
            try {
                // Resolving a host name can block on a name lookup, so this constructor may be
                // slow.
                inet = InetAddress.getByName(host);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                return;
            }

            ipAddress = inet.getHostAddress();
            // The device address is looked up from the resolved IP text, not from the host name.
            deviceAddress = DmpHelper.getDeviceAddress(ipAddress);
        }
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    @Override
    public String getName2() {
        return friendlyName;
    }

    public String getUdn() {
        return udn;
    }

    @Override
    public String getPath() {
        return iconUrl;
    }

    @Override
    public boolean isFolder() {
        return false;
    }

    @Override
    public IconType getKind() {
        return IconType.ICON;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * The device description URL the control point knows for this device, or null.
     */
    public String getLocation() {
        // Queried from DmpHelper on every call rather than stored, so it can differ from the
        // location used at construction.
        return DmpHelper.getLocation(udn);
    }

}
