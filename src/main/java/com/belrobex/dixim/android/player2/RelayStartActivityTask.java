/*
 * Closes any wait dialog and then launches the given intent for a result with request code 0.
 */
package com.belrobex.dixim.android.player2;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;

class RelayStartActivityTask implements Runnable {
		final RelayActivity relay;
		final Intent intent;
		
		RelayStartActivityTask(RelayActivity relay, Intent intent) {
			this.relay = relay;
			this.intent = intent;
		}

		public void run() {
			try {
				if ( relay.progressDialog != null ) {
					relay.progressDialog.dismiss();
					relay.progressDialog = null;
				}
				// If no activity handles the intent, the customizable player-not-found callback
				// takes over; the wait dialog is already gone by then.
				relay.startActivityForResult(intent, 0);
			} catch (ActivityNotFoundException e) {
				CustomizeFactory.createPlayerNotFoundCallback().onActivity(relay);
			}
		}
		
	}
