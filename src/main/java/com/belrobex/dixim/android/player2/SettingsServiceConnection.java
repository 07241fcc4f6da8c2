/*
 * Keeps the fragment's dmsService field in step with the bound server service: it is set to the
 * AIDL interface on connect and cleared to null on disconnect.
 */
package com.belrobex.dixim.android.player2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;
import com.belrobex.dixim.android.dms.IDmsService;

class SettingsServiceConnection implements ServiceConnection
{
    final SettingsPreferenceFragment fragment;

    SettingsServiceConnection(SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service)
    {
        // asInterface returns the local object for an in-process binder and a proxy for a remote
        // one.
        fragment.dmsService = IDmsService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName className)
    {
        // Stays null after the connection is lost, until the system connects again and
        // onServiceConnected runs.
        fragment.dmsService = null;
    }
}
