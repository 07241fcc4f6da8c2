/*
 * Receives the A2DP profile proxy and stores it on the activity. It then checks protected audio
 * and either finishes the activity or initializes its player. When the profile service
 * disconnects, the stored proxy is cleared.
 */
package com.belrobex.dixim.android.secureplayer;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.widget.Toast;

import com.belrobex.dixim.android.player.R;

class A2dpServiceListener implements BluetoothProfile.ServiceListener
{
	private final VideoPlayerActivity activity;

	A2dpServiceListener(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(final int profile, final BluetoothProfile proxy)
	{
		if (profile == BluetoothProfile.A2DP)
		{
			boolean initPlayer = true;
			activity.mBluetoothA2dp = (BluetoothA2dp) proxy;

			// A result of -1 shows an error toast and finishes the activity. initPlayer then stays
			// false, so initPlayer is not called.
			if (activity.checkProtectedAudio() == -1)
			{
				Toast.makeText(activity, R.string.protected_audio_error, Toast.LENGTH_SHORT).show();
				activity.finish();
				initPlayer = false;
			}

			// When a connection attempt was pending, the proxy is closed. The adapter reference,
			// the connecting flag and the device are then reset together.
			if ((activity.bluetoothAdapter != null) && (activity.a2dpConnecting))
			{
				activity.bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, activity.mBluetoothA2dp);

				activity.bluetoothAdapter = null;
				activity.a2dpConnecting = false;
				activity.a2dpDevice = null;
			}

			if (initPlayer)
			{
				activity.initPlayer();
			}
		}
	}

	@Override
	public void onServiceDisconnected(final int profile)
	{
		if (profile == BluetoothProfile.A2DP)
		{
			activity.mBluetoothA2dp = null;
		}
	}
}
