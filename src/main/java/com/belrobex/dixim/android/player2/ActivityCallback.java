/*
 * Single-method callback that is handed an Activity to act on.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;

public interface ActivityCallback {
	public void onActivity(Activity activity);
}
