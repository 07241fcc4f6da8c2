/*
 * Shows an indeterminate wait dialog unless the relay is already pending. It stores the dialog on
 * the relay, where the other relay tasks find and dismiss it.
 */
package com.belrobex.dixim.android.player2;

import android.app.ProgressDialog;

class RelayProgressTask implements Runnable {
				final RelayActivity relay;
				
				RelayProgressTask(RelayActivity relay) {
					this.relay = relay;
				}

				public void run() {
					if (!relay.pendingFlag) {
						relay.progressDialog = ProgressDialog.show(relay, "",
								(relay.getString(R.string.waiting_for_getting_ready)), true);
					}
				}
			}
