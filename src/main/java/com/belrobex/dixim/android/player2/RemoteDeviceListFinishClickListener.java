/*
 * A click handler that holds its RemoteDeviceListActivity for as long as the handler is referenced
 * by a view.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

/**
 * Closes the device list activity when clicked.
 */
class RemoteDeviceListFinishClickListener implements View.OnClickListener
{
    final RemoteDeviceListActivity activity;
    
    RemoteDeviceListFinishClickListener(RemoteDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
