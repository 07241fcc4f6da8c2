/*
 * Receives callbacks from the native player and logs them. Each event is reposted as an
 * EventRunnable on the player's Handler, so handleEvent runs on that Handler's thread; status
 * reports are only logged.
 */
package com.belrobex.dixim.android.mediaplayer;

class JniEventListener implements PlayerEventListener {

	final StreamingMediaPlayer player;

	JniEventListener(StreamingMediaPlayer player) {
		this.player = player;
	}

	@Override
	public void onStatus(final int status) {
		player.log("status = " + status);
	}

	@Override
	public void onEvent(final int event, final int type, final int errorCode) {
		player.log("event = " + event + ", what = " + type + ", extra = "
				+ errorCode);

		player.getHandler().post(
				new EventRunnable(this, event, type, errorCode));
	}

}
