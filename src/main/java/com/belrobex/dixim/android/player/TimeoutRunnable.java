/*
 * Posted after a media-server timeout; on the handler's thread it shows the activity's timeout
 * error toast.
 */
package com.belrobex.dixim.android.player;

/**
 * Executor of Timeout task
 */
class TimeoutRunnable implements Runnable { 
	final PlaylistStateListener listener;
	
	TimeoutRunnable(PlaylistStateListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.showErrorToastInternal(
				R.string.timeout_connection_media_server_msg);
	}
}
