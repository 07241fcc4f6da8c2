/*
 * Click handler for a device row's info button. DeviceListAdapter.bindView creates it with that
 * row's device info, and a click opens the detail screen through the adapter's activity.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

import com.belrobex.dixim.android.remoteaccess.RemoteDeviceInfo;

class InfoButtonClickListener implements View.OnClickListener
{
    final DeviceListAdapter adapter;
    final RemoteDeviceInfo deviceInfo;
    
    InfoButtonClickListener(DeviceListAdapter adapter,
            RemoteDeviceInfo deviceInfo)
    {
        this.adapter = adapter;
        this.deviceInfo = deviceInfo;
    }
    
    @Override
    public void onClick(View v) 
    {
        adapter.activity.openDeviceDetail(deviceInfo);
    }
}
