package com.belrobex.dixim.android.player2;

/**
 * {@link Runnable} that refreshes the tuner item unless the activity is finishing.
 */
class DelayedTunerRefreshRunnable implements Runnable {
	
	// reference to outer activity
	private final DigaTunerListActivity activity;
	
	// reference to position of the tuning item list
	private final int position;
	
	/**
	 * Initializing activity, position.
	 * @param activity
	 * @param position
	 */
	DelayedTunerRefreshRunnable(DigaTunerListActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		// The run is delayed, so the activity may already be finishing. In that case the refresh
		// is skipped.
		if (!this.activity.isFinishing()) {
			this.activity.refreshItemView(this.position);
		}
	}
}
