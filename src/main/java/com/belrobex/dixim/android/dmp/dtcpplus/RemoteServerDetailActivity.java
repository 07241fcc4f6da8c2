package com.belrobex.dixim.android.dmp.dtcpplus;

import android.app.Activity;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.DeviceDatabase;

/**
 * 登録済みリモートサーバーの詳細画面。Shows the registration status and dates of one server and
 * updates its registration while the server is on the local network.
 */
public class RemoteServerDetailActivity extends Activity {
	/** UDN of the server. */
	public static final String EXTRA_UDN = "udn";
	/** Location of the server's device description; given only while the server is found on the local network. */
	public static final String EXTRA_LOCATION = "location";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_server_detail_activity);
		setTitle(R.string.remote_server_detail_title);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	/**
	 * The details, bound by DeviceInfoLoaderCallbacks from the server's row.
	 */
	public static class PlaceholderFragment extends LocalRegistrationFragment {
		String udn;
		/** The server's location; null when it is not on the local network, which disables the update. */
		String deviceName;
		String displayName;
		TextView nameView;
		TextView titleView;
		TextView detailView;
		TextView expireView;
		TextView registerDateView;
		Button updateButton;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.remote_server_detail_fragment, container, false);
			udn = getActivity().getIntent().getStringExtra(EXTRA_UDN);
			deviceName = getActivity().getIntent().getStringExtra(EXTRA_LOCATION);
			nameView = (TextView) view.findViewById(R.id.server_name);
			titleView = (TextView) view.findViewById(R.id.lr_expire_warning);
			detailView = (TextView) view.findViewById(R.id.detail_message);
			expireView = (TextView) view.findViewById(R.id.expire_date);
			registerDateView = (TextView) view.findViewById(R.id.register_date);
			updateButton = (Button) view.findViewById(R.id.register_button);
			updateButton.setEnabled(false);
			updateButton.setOnClickListener(new RefreshClickListener(this));
			view.findViewById(R.id.cancel_button).setOnClickListener(new FinishClickListener(this));
			return view;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			getLoaderManager().initLoader(0, null, new DeviceInfoLoaderCallbacks(this));
		}

		int getColorRes(int id) {
			return getResources().getColor(id);
		}

		/**
		 * Registers again under the name stored for the server, or the model name when none is.
		 */
		void refresh() {
			String registerName = null;
			Cursor cursor = DeviceDatabase.queryDevices(getActivity().getContentResolver(), udn,
					new String[] { "register_name" });
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						registerName = cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
			if (registerName == null || registerName.length() == 0) {
				registerName = Build.MODEL;
			}
			register(udn, displayName, registerName);
		}
	}
}
