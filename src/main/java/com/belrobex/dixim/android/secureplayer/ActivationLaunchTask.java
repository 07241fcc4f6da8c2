/*
 * Launches an activation activity in another application package. It passes the activity's device
 * key as the "deviceKey" extra and asks for a result.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;
import android.content.Intent;

import com.belrobex.dixim.android.util.ActivityRunnable;

class ActivationLaunchTask extends ActivityRunnable
{
	private final VideoPlayerActivity activity;

	ActivationLaunchTask(final VideoPlayerActivity activity, final Activity activityToRunOn)
	{
		super(activityToRunOn);
		this.activity = activity;
	}

	@Override
	public void runOnActivity()
	{
		final Intent activationIntent = new Intent();
		activationIntent.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5",
				"com.belrobex.dixim.android.activation.ActivationActivity");
		activationIntent.putExtra("deviceKey", activity.getDeviceKey());
		// Request code 1 is what marks this launch when its result is delivered back to the
		// activity.
		activity.startActivityForResult(activationIntent, 1);
	}
}
