package com.belrobex.dixim.android.player2;

import android.widget.Toast;

class RelayNotFoundTask implements Runnable {
		final RelayActivity relay;
		
		RelayNotFoundTask(RelayActivity relay) {
			this.relay = relay;
		}

		public void run() {
			// Ignore if pending flag is 'true'
			if (!relay.pendingFlag) {
				// Set pending flag
				relay.pendingFlag = true;
				// Dismiss dialog
				if (relay.progressDialog != null) {
					relay.progressDialog.dismiss();
					relay.progressDialog = null;
				}
				// Cancel some delayed task
				if (relay.mediaStateTask != null) {
					relay.getMainHandler().removeCallbacks(relay.mediaStateTask);
					relay.mediaStateTask = null;
				}
				relay.launchNextScreen(true);
				Toast.makeText(relay, R.string.default_dmr_not_found, Toast.LENGTH_SHORT).show();
			}
		}
	}
