/*
 * Handles a tap in a package list by opening the system app-details settings screen for the tapped
 * package, then finishes the owning activity. If starting that intent throws, the callback from
 * CustomizeFactory runs with the activity instead.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;

class AppDetailsItemClickListener implements AdapterView.OnItemClickListener
{
	AppDetailsItemClickListener(NoteApkListUnnecessaryActivity activity)
	{ this.activity = activity; }

	final NoteApkListUnnecessaryActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		PackageInfo info = (PackageInfo)((ListView)parent).
			getItemAtPosition(position);

		// Rows with no PackageInfo or no applicationInfo are ignored, and the activity stays open.
		if (info == null || info.applicationInfo == null) { return; }

		Uri u = Uri.parse("package:"+info.packageName);
		Intent intent = new Intent(android.provider.Settings.
			ACTION_APPLICATION_DETAILS_SETTINGS, u);

		try
		{ activity.startActivity(intent); }

		catch (Exception e)
		{
			// Activity not found
			CustomizeFactory.createUpdateNotFoundCallback()
				.onActivity(activity);
		}

		// The activity finishes on both the success and the failure path.
		activity.finish();
	}
}
