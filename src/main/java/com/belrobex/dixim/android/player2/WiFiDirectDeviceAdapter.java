/*
 * Builds one list row per WifiP2pDevice, reusing the recycled view or inflating row_devices. It
 * then fills the name, status text, status message and icon from the fragment's lookups on the
 * device status.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Array adapter for ListFragment that maintains WifiP2pDevice list.
 */
class WiFiDirectDeviceAdapter extends ArrayAdapter {
	final WiFiDirectListFragment fragment;
	private List devices;

	public WiFiDirectDeviceAdapter(WiFiDirectListFragment fragment, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.fragment = fragment;
		// The same list handed to ArrayAdapter is kept, so getView reads the adapter's own backing
		// data.
		devices = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)fragment.getActivity()
					.getLayoutInflater();
			v = vi.inflate(R.layout.row_devices, null);
		}
		WifiP2pDevice device = (WifiP2pDevice)devices.get(position);
		// A null entry leaves the view as inflated or recycled, so a recycled row keeps the text
		// of its previous device.
		if (null != device) {
			TextView top = (TextView)v.findViewById(R.id.device_name);
			TextView bottom = (TextView)v.findViewById(R.id.device_details);
			TextView message = (TextView)v.findViewById(R.id.device_message);
			ImageView icon = (ImageView)v.findViewById(R.id.icon);

			// Each view is null-checked, so a row layout lacking one of these ids still fills the
			// others.
			if (null != top) {
				top.setText(device.deviceName);
			}
			if (null != bottom) {
				bottom.setText(fragment.getStatusText(device.status));
			}
			if (null != message) {
				message.setText(fragment.getStatusMessage(device.status));
			}
			if (null != icon) {
				icon.setImageResource(fragment.getStatusIcon(device.status));
			}
		}
		return v;
	}
}
