/*
 * Row click handler for the remote device list. It reads the RemoteDeviceInfo of the tapped row
 * from the activity's deviceAdapter and passes it to connectDevice().
 */
package com.belrobex.dixim.android.player2;

import android.view.View;
import android.widget.AdapterView;

import com.belrobex.dixim.android.remoteaccess.RemoteDeviceInfo;

class DeviceItemClickListener implements AdapterView.OnItemClickListener
{
    final RemoteDeviceListActivity activity;
    
    DeviceItemClickListener(RemoteDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent,
            View view, int position, long id) {
        // position indexes the adapter's cursor, which getDeviceInfo reads through DeviceDatabase.
        RemoteDeviceInfo deviceInfo =
                activity.deviceAdapter.getDeviceInfo(position);
        activity.connectDevice(deviceInfo);
    }	
}
