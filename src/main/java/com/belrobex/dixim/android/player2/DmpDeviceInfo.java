/*
 * Device entry for a DMP that parses the UPnP device description for its UDN when constructed and
 * keeps the copy protection info. A device counts as supported when that info has a type of 1 or
 * more. Only supported devices with a NameFilter set get an icon from getCount, chosen by the
 * filter's answer for the UDN.
 */
package com.belrobex.dixim.android.player2;

import android.text.TextUtils;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.CopyProtectionInfo;
import com.belrobex.dixim.android.util.UpnpDescriptionParser;

import java.io.Serializable;

public class DmpDeviceInfo extends UpnpDeviceEntry implements Serializable {

    private static final long serialVersionUID = -6466042898064785833L;

    private CopyProtectionInfo description = null;

    private String name;
    private boolean supported;
    private NameFilter filter;

    public DmpDeviceInfo(UpnpDeviceInfo device) {
        super(device);
        loadDescription();
    }

    public DmpDeviceInfo(String udn) {
        super(udn);
        loadDescription();
    }

    // アイコン判定用のフィルタを設定する
    public void setFilter(NameFilter filter) {
        this.filter = filter;
    }

    // デバイス記述を解析して対応状況を設定する
    private void loadDescription() {
        // Reset first so a missing or unparsable description leaves the device unsupported.
        supported = false;
        description = UpnpDescriptionParser.parseCopyProtection(
                DmpHelper.getDeviceDescription(getUdn()));
        if (description != null) {
            // Both branches set the same flag, so any type of 1 or higher is supported, while 0 or
            // a negative type is not.
            if (description.type == 1) {
                supported = true;
            } else if (description.type >= 2) {
                supported = true;
            }
        }
    }

    @Override
    public int getSize() {
        return R.drawable.ic_device;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getCount() {
        // 対応デバイスのみフィルタの判定結果に応じたアイコンを返す
        int cnt = 0;
        // Returns 0 when the device is unsupported or no filter was set, for example before
        // setFilter is called.
        if (isSupported() && filter != null) {
            if (filter.accept(getUdn())) {
                cnt = R.drawable.ic_connect_server;
            } else {
                cnt = R.drawable.ic_remote_server;
            }
        }
        return cnt;
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isSharpDevice(String deviceName) {
        // True only when a description was parsed, its tunerInfo is empty and the device name does
        // not contain SHARP in any letter case; a null name counts as not containing it.
        return description != null && TextUtils.isEmpty(description.tunerInfo)
                && !containsSharp(deviceName);
    }

    private boolean containsSharp(String name) {
        return name != null && name.toUpperCase().contains("SHARP");
    }
}
