/*
 * Launch checks that always allow launching, while building a launch intent is unsupported and
 * throws UnsupportedOperationException.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.content.Intent;

public class LaunchHelper {
	public static boolean canLaunch(Context context, ActivateDataHome dataHome) {
		return true;
	}

	public static Intent createLaunchIntent(Context context, ActivateDataHome dataHome) {
		throw new UnsupportedOperationException();
	}

}
