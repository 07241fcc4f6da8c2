/*
 * A checkbox that is checked while suspend control is disabled, and that changes the setting
 * through the bound DMS service. Checking it only opens a confirmation dialog and leaves the box
 * unchanged, while unchecking re-enables suspend control at once. register and unregister must be
 * called in pairs, since they add and remove a receiver for suspend-control change broadcasts.
 */
package com.belrobex.dixim.android.dms;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;

/**
 * This class is custom preference for suspend control switch.
 *
 */
public class SuspendControlPreference extends CheckBoxPreference {

	private static final String LOG_TAG = "SuspendControlPreference";
    private Context context = null;
	IDmsService dmsService = null;

	private BroadcastReceiver stateReceiver = new SuspendControlReceiver(this);

	public SuspendControlPreference(Context context) {
		super(context);
		this.context = context;
		initTitleAndSummary();
	}
   
	@Override
	protected boolean callChangeListener(Object newValue) {
		
		boolean ret = false;
		
		// newValue is parsed from its string form, so only a case-insensitive "true" takes this
		// branch.
		if (new Boolean(newValue.toString()).booleanValue()) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setIcon(R.drawable.ic_dialog_alert);		
			dialog.setTitle(R.string.suspend_control);
			dialog.setMessage(R.string.disable_suspend_control_message);
			dialog.setPositiveButton(R.string.alert_dialog_ok, new SuspendControlConfirmListener(this));
			dialog.setNegativeButton(R.string.alert_dialog_cancel, null);
			dialog.show();
			
		} else {

			try {
				if (dmsService != null){
					dmsService.setEnabledSuspendControl(true);
					ret = true;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		// Returning false rejects the change; the result is true only when the service call
		// completed without a RemoteException.
		return ret;
	}
	
	public void register() {
		// The checked state is the inverse of the service's suspend control flag.
		setChecked(!DmsService.isSuspendControlEnabled());

		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(DmsService.ACTION_SUSPEND_CONTROL_CHANGED);
		context.registerReceiver(stateReceiver, intentfilter);
	}
	
	public void unregister() {
		context.unregisterReceiver(stateReceiver);
	}

	/**
	 * @param dmsService the dmsService to set
	 */
	public void setDmsService(IDmsService dmsService) {
		this.dmsService = dmsService;
	}

	
	/**
	 * set title and summary
	 */
	private void initTitleAndSummary() {
		setTitle(R.string.suspend_control);
		setSummary(R.string.suspend_control_description);
	}
	
}
