package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;

class MarketItemClickListener implements AdapterView.OnItemClickListener
{
	MarketItemClickListener(NoteApkListToUpdateActivity activity) { this.activity = activity; }

	final NoteApkListToUpdateActivity activity;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		PackageInfo info = (PackageInfo)((ListView)parent).
			getItemAtPosition(position);

		// Empty rows or packages without applicationInfo are ignored.
		if (info == null || info.applicationInfo == null) { return; }

		Uri u = Uri.parse("market://details?id="+info.packageName);

		Intent intent = new Intent(Intent.ACTION_VIEW, u);

		try
		{ activity.startActivity(intent); }

		catch (Exception e)
		{
			// Market not found
			CustomizeFactory.createUpdateNotFoundCallback()
				.onActivity(activity);
		}
	}
}
