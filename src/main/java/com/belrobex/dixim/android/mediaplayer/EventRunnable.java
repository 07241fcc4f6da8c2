/*
 * Carries one native event onto the Handler thread, where run hands event, what and extra to the
 * player's handleEvent.
 */
package com.belrobex.dixim.android.mediaplayer;

class EventRunnable implements Runnable {

	private final JniEventListener outer;
	private final int event;
	private final int what;
	private final int extra;

	EventRunnable(JniEventListener outer, int event, int what, int extra) {
		this.outer = outer;
		this.event = event;
		this.what = what;
		this.extra = extra;
	}

	@Override
	public void run() {
		outer.player.handleEvent(event, what, extra);
	}

}
