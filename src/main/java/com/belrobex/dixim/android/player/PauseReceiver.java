/*
 * Broadcast receiver for a custom pause action. While the service's player is playing, it pauses,
 * clears mute, releases the media button and lets the service stop if idle. register and
 * unregister must be called in pairs on the same context.
 */
package com.belrobex.dixim.android.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

class PauseReceiver extends BroadcastReceiver {
	final MusicPlayerService service;

	PauseReceiver(MusicPlayerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Set first and on every broadcast, even when nothing is playing.
		service.ignoreErrors = true;
		if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
			service.pausePlayer();
			service.setMuted(false);
			service.unregisterMediaButton();
			service.stopServiceIfIdle();
		}
	}

	public Intent register(ContextWrapper context) {
		// Returns what registerReceiver returns for this filter: a matching sticky broadcast, or
		// null.
		return context.registerReceiver(this, new IntentFilter(
				"com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.pause"));
	}

	public void unregister(ContextWrapper context) {
		// unregisterReceiver throws IllegalArgumentException if this receiver is not registered on
		// that context.
		context.unregisterReceiver(this);
	}
}
