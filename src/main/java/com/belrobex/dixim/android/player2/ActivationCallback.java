/*
 * Opens the item the activity stored as selected once the activation screen reports RESULT_OK, so
 * a download waiting on activation can go on.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

class ActivationCallback implements ContextIntCallback {

	final DownloadItemAction owner;
	
	ActivationCallback(DownloadItemAction owner) {
		this.owner = owner;
	}

	@Override
	public void apply(Context context, int code) {
		// Any other result code, such as a cancel, leaves the item unopened.
		if(code == Activity.RESULT_OK) {
			Log.i("dmpmode", "ActivationSUcess");
			owner.activity.openItem(owner.activity.selectedItem);
		}
	}
}
