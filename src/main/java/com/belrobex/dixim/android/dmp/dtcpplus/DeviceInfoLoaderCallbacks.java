/*
 * Loads the DeviceTable row whose udn matches the fragment's and writes it into the detail
 * fragment's views. onCreateLoader builds the query, the LoaderManager hands the cursor to
 * onLoadFinished, and bindDeviceInfo reads the first row. That row sets the name and the update
 * button, and, when an expiry time is stored, the registration status texts, colors and dates. The
 * class keeps no state of its own: the views and the udn, deviceName and displayName fields all
 * belong to the fragment, whose views must exist before a cursor arrives.
 */
package com.belrobex.dixim.android.dmp.dtcpplus;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.res.Resources.Theme;
import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.belrobex.dixim.android.definitions.DeviceTable;
import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.remoteaccess.RemoteDeviceInfo;
import com.belrobex.dixim.android.util.DeviceDatabase;

import java.util.Date;

class DeviceInfoLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	final RemoteServerDetailActivity.PlaceholderFragment fragment;

	DeviceInfoLoaderCallbacks(RemoteServerDetailActivity.PlaceholderFragment anEnclosingInstance) {
		fragment = anEnclosingInstance;
	}

	public void onLoadFinished(Loader loader, Object data) {
		bindDeviceInfo(loader, (Cursor) data);
	}

	public void onLoaderReset(Loader loader) {
	}

	public Loader onCreateLoader(int arg0, Bundle arg1) {
		// The udn is bound as a selection argument rather than spliced into the SQL. The null
		// projection returns every column, including connection_status and register_date, which
		// are looked up by name below.
		return new CursorLoader(fragment.getActivity(), DeviceTable.CONTENT_URI, null,
				"udn = ?", new String[] { fragment.udn }, null);
	}

	public void bindDeviceInfo(Loader loader, Cursor cursor) {
		// With no row for this udn, every view keeps its current contents.
		if (!cursor.moveToFirst()) {
			return;
		}

		final Activity context = fragment.getActivity();
		final RemoteDeviceInfo device = DeviceDatabase.readDeviceInfo(cursor);
		final int connection_status = cursor
				.getInt(cursor.getColumnIndex("connection_status"));
		fragment.displayName = device.getName();
		fragment.nameView.setText(fragment.displayName);
		// The label is reset first so that the Expired and Unregistered cases below can replace it
		// with the registration label, while the other statuses keep this one.
		fragment.updateButton.setText(R.string.remote_server_detail_update_registration);
		// Updating is only possible while the device is connected (status 0)
		if (fragment.udn == null || fragment.deviceName == null
				|| connection_status != 0) {
			fragment.updateButton.setEnabled(false);
		} else {
			fragment.updateButton.setEnabled(true);
		}

		long expire_ts = device.getExpireTime();
		// Expiry is stored in seconds and multiplied by 1000 for Date, e.g. 1,700,000 becomes
		// 1,700,000,000 ms. A zero or negative value skips the whole status block, so title,
		// detail, expiry and register views keep whatever they showed before.
		if (expire_ts > 0) {
			Date today = new Date();
			int column_register_date = cursor.getColumnIndex("register_date");
			Date expire = new Date(expire_ts * 1000);
			String new_expire_date_text = RegistrationMessages.getExpireDateText(
					context, expire, today);
			// The theme's primary text color is restored on title and expiry text before the
			// switch, undoing any tint from an earlier bind. Expired, NearlyExpired and
			// Unregistered then recolor them.
			TypedValue typedValue = new TypedValue();
			Theme theme = fragment.getActivity().getTheme();
			theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);

			fragment.titleView.setTextColor(fragment.getColorRes(typedValue.resourceId));
			fragment.expireView.setTextColor(fragment.getColorRes(typedValue.resourceId));
			fragment.expireView.setVisibility(View.VISIBLE);
			fragment.registerDateView.setVisibility(View.VISIBLE);

			// Expired and Unregistered hide the expiry and register-date views with INVISIBLE,
			// which keeps their layout space. A status not listed keeps the defaults set above.
			switch (DeviceDatabase.getRegistrationStatus(cursor, today)) {
			case NoError:
				fragment.titleView.setText(R.string.remote_server_detail_message_title);
				fragment.detailView.setText(fragment.getString(R.string.remote_server_detail_message_detail,
						fragment.getString(R.string.dmp_app_name)));
				break;
			case Expired:
				fragment.updateButton.setText(R.string.remote_server_detail_registration);
				fragment.titleView.setTextColor(fragment.getColorRes(R.color.error_textcolor));
				fragment.titleView.setText(R.string.remote_server_detail_message_expired_title);
				fragment.titleView.setVisibility(View.VISIBLE);
				fragment.detailView
						.setText(R.string.remote_server_detail_message_expired_detail);
				fragment.expireView.setVisibility(View.INVISIBLE);
				fragment.registerDateView.setVisibility(View.INVISIBLE);
				break;
			case NearlyExpired:
				fragment.titleView.setTextColor(fragment.getColorRes(R.color.notification_textcolor));
				fragment.expireView.setTextColor(fragment.getColorRes(R.color.notification_textcolor));
				fragment.titleView.setText(R.string.remote_server_detail_message_nearly_expired_title);
				fragment.titleView.setVisibility(View.VISIBLE);
				fragment.detailView.setText(fragment.getString(R.string.remote_server_detail_message_detail,
						fragment.getString(R.string.dmp_app_name)));
				break;
			case Unregistered:
				fragment.updateButton
						.setText(R.string.remote_server_detail_registration);
				fragment.titleView.setTextColor(fragment.getColorRes(R.color.error_textcolor));
				fragment.titleView.setText(R.string.remote_server_detail_message_unregistered_title);
				fragment.titleView.setVisibility(View.VISIBLE);
				fragment.detailView
						.setText(R.string.remote_server_detail_message_unregistered_detail);
				fragment.expireView.setVisibility(View.INVISIBLE);
				fragment.registerDateView.setVisibility(View.INVISIBLE);
				break;
			}
			fragment.expireView.setText(new_expire_date_text);
			// The register date is written only when it is a positive seconds value. Otherwise the
			// view keeps its earlier text.
			long register_ts = cursor.getLong(column_register_date);
			if (register_ts > 0) {
				fragment.registerDateView.setText(RegistrationMessages.getRegisterDateText(
						context, new Date(register_ts * 1000)));
			}
		}
	}
}
