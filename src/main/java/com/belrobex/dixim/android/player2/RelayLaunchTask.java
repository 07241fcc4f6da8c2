/*
 * Runnable that starts the given intent and then finishes the relay activity, so the relay does
 * not stay on the back stack.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.DidlObjectInfoIntent;

class RelayLaunchTask implements Runnable {
		final RelayActivity relay;
		final DidlObjectInfoIntent intent;
		
		RelayLaunchTask(RelayActivity relay, DidlObjectInfoIntent intent) {
			this.relay = relay;
			this.intent = intent;
		}

		public void run() {
			relay.startActivity(intent);
			relay.finish();
		}
	}
