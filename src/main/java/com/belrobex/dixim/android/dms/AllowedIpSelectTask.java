/*
 * Loads the allow list, returns its entry names to GetAllowedClientIpListActivity as the activity
 * result, and then closes that activity.
 */
package com.belrobex.dixim.android.dms;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

class AllowedIpSelectTask extends ClientListLoadTask {
	final GetAllowedClientIpListActivity activity;

	private static final String ip_list_key = "ipList";

	AllowedIpSelectTask(GetAllowedClientIpListActivity mainActivity) {
		super();
		activity = mainActivity;
	}
	@Override
	protected void onTaskFinished() {
		ArrayList entries = getClients();
		// A null or empty allow list finishes the activity with RESULT_CANCELED and no data.
		if ((entries == null) || (entries != null && entries.size() == 0)) {
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			return;
		}		

		int n = entries.size();
		ArrayList<String> ip4list = new ArrayList<String>();
		for (int i = 0; i < n; ++i) {
			String name = ((DirectoryEntry) entries.get(i)).getName();
			// Nameless entries are skipped, so three entries with one null name yield two items;
			// if every name is null the result is still RESULT_OK with an empty list.
			if (name == null)
				continue;
			// name is IPv4 address string. so getName() is always IPv4
			ip4list.add(name);
		}
		
		Intent data = new Intent();
		data.putStringArrayListExtra(ip_list_key, ip4list);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
