package com.belrobex.dixim.android.dms;

import android.content.DialogInterface;
import android.os.RemoteException;

/**
 * When the user confirms, asks the DMS service to turn suspend control off and then checks the
 * preference; a missing service or a RemoteException leaves the checkbox unchanged.
 */
class SuspendControlConfirmListener implements DialogInterface.OnClickListener {

	final SuspendControlPreference preference;

	SuspendControlConfirmListener(SuspendControlPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (preference.dmsService == null) {
				return;
			}
			preference.dmsService.setEnabledSuspendControl(false);
		} catch (RemoteException e) {
			e.printStackTrace();
			return;
		}
		// A checked box means suspend control is off, which matches the negation in
		// SuspendControlReceiver.
		preference.setChecked(true);
	}

}
