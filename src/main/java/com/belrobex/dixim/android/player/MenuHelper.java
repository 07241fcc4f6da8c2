/*
 * Inflates an options menu and routes its taps: the NetworkInfo and About items open the matching
 * NetworkInfoDialogs screen and report true, while any other id returns false so the activity's
 * default handling continues.
 */
package com.belrobex.dixim.android.player;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.belrobex.dixim.android.player2.NetworkInfoDialogs;

public class MenuHelper {
	public boolean inflateMenu(Activity activity, Menu menu, int resourceId) {
		activity.getMenuInflater().inflate(resourceId, menu);
		return true;
	}

	public boolean handleMenuItem(Activity activity, MenuItem item) {
		return dispatchMenuId(activity, item.getItemId());
	}

	private boolean dispatchMenuId(Activity activity, int itemId) {
		boolean handled = true;
		if (itemId == R.id.NetworkInfo) {
			NetworkInfoDialogs.showNetworkInfo(activity);
		} else if (itemId == R.id.About) {
			NetworkInfoDialogs.showAbout(activity);
		} else {
			handled = false;
		}
		return handled;
	}
}
