/*
 * Once-a-second tick that refreshes the active item and then re-posts itself on the main handler,
 * so it repeats until it is removed from that handler.
 */
package com.belrobex.dixim.android.player2;

class ProgressTicker implements Runnable {
		final ProgressListActivity activity;

		ProgressTicker(ProgressListActivity activity) {
			this.activity = activity;
		}

		public void run() {
			activity.refreshActiveItem();
			if (activity.keepAlive) {
				// Starting from 0, the count reaches 30 after 30 ticks and the next tick reloads.
				// While keepAlive holds, a reload therefore happens about every 31 seconds.
				if (activity.pendingCount == 30) {
					activity.reloadItems();
					activity.pendingCount = 0;
				} else {
					++activity.pendingCount;
				}
			}
			activity.getMainHandler().postDelayed(activity.progressTicker, 1000);
		}
	}
