/*
 * Turns Bluetooth A2DP connection-state broadcasts into calls on the video player activity. A
 * connected state passes the reported device to the activity's static connectA2dpDevice. Any other
 * state reports a disconnect.
 */
package com.belrobex.dixim.android.secureplayer;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class A2dpConnectionReceiver extends BroadcastReceiver
{
	private final VideoPlayerActivity activity;

	A2dpConnectionReceiver(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		final String action = intent.getAction();
		final Bundle extras = intent.getExtras();
		final int profileState = extras.getInt(BluetoothProfile.EXTRA_STATE);
		final int profilePrevState = extras.getInt(BluetoothProfile.EXTRA_PREVIOUS_STATE);
		final BluetoothDevice device = extras.getParcelable(BluetoothDevice.EXTRA_DEVICE);

		if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED))
		{
			// Every state other than STATE_CONNECTED is handled as a disconnect, including the
			// connecting and disconnecting states.
			if (profileState == BluetoothProfile.STATE_CONNECTED)
			{
				VideoPlayerActivity.connectA2dpDevice(activity, device);
			}
			else
			{
				activity.onA2dpDisconnected();
			}
		}
	}
}
