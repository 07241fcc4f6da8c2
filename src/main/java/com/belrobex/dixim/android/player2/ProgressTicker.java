package com.belrobex.dixim.android.player2;

class ProgressTicker implements Runnable {
		final ProgressListActivity activity;

		ProgressTicker(ProgressListActivity activity) {
			this.activity = activity;
		}

		public void run() {
			activity.updateProgress();
			if (activity.polling) {
				if (activity.pollCounter == 30) {
					activity.reloadItems();
					activity.pollCounter = 0;
				} else {
					++activity.pollCounter;
				}
			}
			activity.getMainHandler().postDelayed(activity.progressTicker, 1000);
		}
	}
