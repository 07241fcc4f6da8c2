/*
 * On an intent, checks the state of the service's player. When the player is STARTED it opens the
 * player activity at once; in the preparing, prepared, idle, initialized, error, completed and end
 * states it sets startActivityPending instead.
 */
package com.belrobex.dixim.android.player;

import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.mediaplayer.Player;
import com.belrobex.dixim.android.mediaplayer.PlayerState;

class PlayerStateReceiver implements IntentHandler {
	final MusicPlayerService service;

	PlayerStateReceiver(MusicPlayerService service) {
		this.service = service;
	}

	@Override
	public void onIntent(Context context, Intent intent) {
		PlayerState state;
		Player player = service.mediaPlayer;
		if (player != null) {
			state = player.getState();
			// PAUSED and STOPPED match no case and do nothing, as does a null player.
			switch (state) {
			case PREPARING:
			case PREPARED:
			case IDLE:
			case INITIALIZED:
			case ERROR:
			case PLAYBACK_COMPLETED:
			case END:
				service.startActivityPending = true;
				break;
			case STARTED:
				service.startPlayerActivity(context);
			}
		}
	}
}
