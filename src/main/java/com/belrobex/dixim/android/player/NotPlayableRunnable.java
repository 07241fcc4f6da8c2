/*
 * Posted when the playlist reports an unplayable item; it shows a short toast and, if a view mode
 * exists, sets it to state 4.
 */
package com.belrobex.dixim.android.player;

import android.widget.Toast;

/**
 * Executor of NotPlayable task
 */
class NotPlayableRunnable implements Runnable { 
	final PlaylistStateListener listener;
	
	NotPlayableRunnable(PlaylistStateListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		Toast.makeText(
				listener.activity,
				listener.activity.getResources().getText(
						R.string.not_playable_media_info),
				Toast.LENGTH_SHORT).show();

		if (listener.activity.viewMode != null) {
			listener.activity.viewMode.setState(4);
		}
	}
}
