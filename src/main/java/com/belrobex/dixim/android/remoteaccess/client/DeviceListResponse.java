/*
 * ksoap2 response type for a device list. It exposes a single string property named Devices, which
 * holds the raw XML that ksoap2 stores through setProperty.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DeviceListResponse implements KvmSerializable {
    private String devicesXml;

    @Override
    public Object getProperty(int arg0) {
        return devicesXml;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name = "Devices";
        info.type = PropertyInfo.STRING_CLASS;
    }

    @Override
    public void setProperty(int index, Object value) {
        // Every index writes the same field, and the value is kept in its text form.
        devicesXml = value.toString();
    }
}
