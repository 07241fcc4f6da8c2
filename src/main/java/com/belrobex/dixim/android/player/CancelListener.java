/*
 * Posted to the activity handler when the playlist end is reached; running it shows the viewer's
 * still view.
 */
package com.belrobex.dixim.android.player;

/**
 * Executor of cancel task
 */
class CancelListener implements Runnable { 
	final PlaylistChangeListener listener;

	CancelListener(PlaylistChangeListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.showStillView();
	}
}
