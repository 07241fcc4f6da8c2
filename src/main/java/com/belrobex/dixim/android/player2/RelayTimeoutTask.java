/*
 * Timeout for the relay's wait that acts only if pendingFlag is still false, then sets it so other
 * tasks checking the flag do nothing. It closes the wait dialog, removes the delayed-start and
 * wait tasks from the main handler, and moves on to the next screen, showing a toast only when
 * showToast was set.
 */
package com.belrobex.dixim.android.player2;

import android.widget.Toast;

class RelayTimeoutTask implements Runnable {
		final RelayActivity relay;
		private boolean showToast = false;
		public RelayTimeoutTask(RelayActivity relay, boolean showToast) {
			this.relay = relay;
			this.showToast = showToast;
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
				if (relay.delayedStartTask != null) {
					// Removing these callbacks stops a delayed start or wait task from firing
					// after the relay has already moved on.
					relay.getMainHandler().removeCallbacks(relay.delayedStartTask);
					relay.delayedStartTask = null;
				}
				if (relay.dmrWaitTask != null) {
					relay.getMainHandler().removeCallbacks(relay.dmrWaitTask);
					relay.dmrWaitTask = null;
				}
				if (showToast) {
					Toast.makeText(relay, R.string.default_dmr_not_found, Toast.LENGTH_SHORT).show();
				}
				relay.launchNextScreen(showToast);
			}
		}
	}
