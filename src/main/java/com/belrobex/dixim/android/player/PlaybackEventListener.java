/*
 * Translates playlist index events into service actions. Event 1 marks a track unplayable and
 * preloads a neighbour. Events 0 and 2 post an ErrorNotifier with code 2 or 3 and stop the
 * foreground notification, and all events are ignored while the service has no playlist.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.IndexChangeListener;

class PlaybackEventListener implements IndexChangeListener {
	final MusicPlayerService service;

	PlaybackEventListener(MusicPlayerService service) {
		this.service = service;
	}

	@Override
	public void onIndexChanged(int eventType, int index) {
		if (service.playlist != null) {
			switch (eventType) {
			case 1:
				removeTrack(index);
				break;
			case 2:
				postEvent(3);
				service.stopForegroundNotification();
				break;
			case 0:
				postEvent(2);
				service.stopForegroundNotification();
				break;
			}
		}
	}

	/**
	 * Posting runs the notifier on the service handler's thread rather than on the caller's
	 * thread.
	 */
	private void postEvent(int event) {
		service.handler.post(new ErrorNotifier(this,
				event));
	}

	private void removeTrack(int index) {
		// -1 means the removed index is neither neighbour of the current item, so nothing is
		// preloaded. Example: with current item 4 and nextIndex(4) equal to the removed index 5,
		// the item after 5 is requested.
		int target = -1;
		if (service.playlist
				.nextIndex(service.playlist.getCurrentIndex()) == index)
			target = service.playlist.nextIndex(index);
		else if (service.playlist.previousIndex(service.playlist
				.getCurrentIndex()) == index)
			target = service.playlist.previousIndex(index);
		// Both neighbours are worked out before the index is marked unplayable.
		service.playlist.setPlayable(index, false);
		if (target >= 0)
			service.playlist.requestItem(target);
	}
}
