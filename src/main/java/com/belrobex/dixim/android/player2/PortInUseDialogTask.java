package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrobex.dixim.android.util.ActivityRunnable;

/**
 * {@link ActivityRunnable} that informs the user that there is a port in use.
 *
 */
class PortInUseDialogTask extends ActivityRunnable {
	final ActionBarHostActivity activity;
	
	/**
	 * Initialize {@link PortInUseDialogTask}
	 * @param activity
	 * @param hostActivity
	 */
	PortInUseDialogTask(ActionBarHostActivity activity,
			Activity hostActivity) {
		super(hostActivity);
		this.activity = activity;
	}

	@Override
	public void runOnActivity() {
        AlertDialog.Builder mAlertBuilder;
        // The builder uses the ActionBarHostActivity, while the host activity goes to the
        // ActivityRunnable base.
        mAlertBuilder = new AlertDialog.Builder(this.activity);
        mAlertBuilder.setTitle(this.activity.getString(R.string.dmp_app_name));
        // Not cancelable, so the only way out is the positive button, which triggers
        // MusicDialogCancelListener.
        mAlertBuilder.setCancelable(false);
        mAlertBuilder.setMessage(this.activity.getString(
        		R.string.error_dms_upnp_port_in_use));
        mAlertBuilder.setPositiveButton(R.string.positive_answer,
                new MusicDialogCancelListener(this));
        mAlertBuilder.show();
	}

}
