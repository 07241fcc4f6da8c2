/*
 * Receives a play list's browse results over the binder and writes them into the PlayList it was
 * built with, reading and changing that list's package-level state directly. A response with a
 * resource URL is stored as ACQUIRED and dispatched; otherwise browseResponseWhenError re-requests
 * an item still UNKNOWN after marking it RETRY, or marks it COULD_NOT_ACQUIRED and may request a
 * neighbour. Both callbacks clear busyState.
 */
package com.belrobex.dixim.android.util;

import android.content.Intent;
import android.os.Bundle;

import com.belrobex.dixim.android.definitions.ErrorCode;
import com.belrobex.dixim.android.player2.IDmpServiceListener;

class PlayListBrowseListener extends IDmpServiceListener.Stub {

	final PlayList playList;

	PlayListBrowseListener(PlayList playlist) {
		this.playList = playlist;
	}

	@Override
	public void onBrowseResponsePlayList(Intent intent) {
		onBrowseResponsePlayListImpl(intent);
		// Cleared after every path through the handler, early returns and caught exceptions
		// included.
		playList.busyState = 0;
	}

	private void onBrowseResponsePlayListImpl(Intent intent) {
		int requestIndex = -1;

		try {
			if(intent == null) {
				return;
			}

			Bundle bundle = intent.getExtras();

			requestIndex = bundle.getInt("requestedIndex", -1);
			// requestIndex indexes playItems; offset is its position in order, the space
			// currentIndex is kept in.
			int offset = playList.order.indexOf(requestIndex);
			if((requestIndex < 0) || (offset < 0)) {
				return;
			}

			int errorCode = bundle.getInt("resultCode", ErrorCode.SERVER_ERROR.getCode());
			// A missing resultCode counts as SERVER_ERROR; these three codes are left to
			// onErrorBrowse.
			if((errorCode == ErrorCode.TIMEOUT.getCode()) || (errorCode == ErrorCode.NOT_EXIST_DEVICE.getCode()) || (errorCode == ErrorCode.SERVER_ERROR.getCode())) {
				return;
			}

			PlayListItem item = new PlayListItem(bundle);
			MediaInfo mediaInfo = item.getMediaInfo();
			PlayListItem currentItem = (PlayListItem)playList.playItems.get(requestIndex);

			// Keep the retry mark of the item already in the list
			if((currentItem != null) && (currentItem.getStatus() == ItemStatus.RETRY)) {
				// Keeping RETRY makes a failure below take browseResponseWhenError's give-up
				// branch instead of a second request; ACQUIRED overwrites it on success.
				item.setStatus(ItemStatus.RETRY);
			}

			if((mediaInfo != null) && (mediaInfo.getResourceUrl() != null)) {
				item.setStatus(ItemStatus.ACQUIRED);
				playList.playItems.set(requestIndex, item);

				if(offset == playList.currentIndex) {
					playList.dispatchMediaInfo(mediaInfo);
				} else {
					playList.dispatchItemUpdate(mediaInfo);
				}

				// The boxed Integer selects remove(Object), so the value is dropped, not an
				// element at that position.
				playList.requestedIndices.remove(new Integer(requestIndex));
			} else {
				playList.playItems.set(requestIndex, item);
				browseResponseWhenError(requestIndex);
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
			// Missing extras throw before requestIndex is read, so this call gets -1 and returns
			// at once.
			browseResponseWhenError(requestIndex);
		} catch(Exception e) {
			e.printStackTrace();
			browseResponseWhenError(requestIndex);
		}
	}

	private void browseResponseWhenError(int requestIndex) {
		if(requestIndex < 0) {
			return;
		}

		playList.requestedIndices.remove(new Integer(requestIndex));

		PlayListItem currentItem = null;
		try {
			currentItem = (PlayListItem)playList.playItems.get(requestIndex);
		} catch(Exception exe) {
			// ignore
		}

		if((currentItem != null) && (currentItem.getStatus() == ItemStatus.UNKNOWN)) {
			// An item still UNKNOWN is marked RETRY and browsed again.
			currentItem.setStatus(ItemStatus.RETRY);
			playList.playItems.set(requestIndex, currentItem);
			playList.onBrowseRequested(requestIndex);
		} else {
			int retryRequestIndex = -1;
			int offset = playList.order.indexOf(requestIndex);

			if(offset >= 0) {
				if(offset == playList.currentIndex) {
					if((playList.skipFilter != null) && !playList.skipFilter.accepts(playList.getMediaInfo(offset))) {
						playList.notifyIndexChanged(0, -1);
					}
				} else {
					// Example: current at 3, nextIndex(3) is 4 and item 4 fails, so the item at
					// nextIndex(4) is requested.
					if(playList.nextIndex(playList.getCurrentIndex()) == offset) {
						retryRequestIndex = playList.nextIndex(offset);
					} else if(playList.previousIndex(playList.getCurrentIndex()) == offset) {
						retryRequestIndex = playList.previousIndex(offset);
					}

					if(retryRequestIndex >= 0) {
						playList.requestItem(retryRequestIndex);
					}

					playList.notifyIndexChanged(1, offset);
				}

				// Without media info the item is marked COULD_NOT_ACQUIRED, a new empty one
				// filling a null slot.
				if(playList.getMediaInfo(offset) == null) {
					PlayListItem item = (PlayListItem)playList.playItems.get(playList.getOrderIndex(offset));
					if(item == null) {
						item = new PlayListItem(null);
						item.setStatus(ItemStatus.COULD_NOT_ACQUIRED);
						playList.playItems.set(playList.getOrderIndex(offset), item);
					} else {
						item.setStatus(ItemStatus.COULD_NOT_ACQUIRED);
					}
				} else {
					playList.getMediaInfo(offset).booleanToString(Boolean.valueOf(false));
				}
			}
		}
	}

	@Override
	public void onErrorBrowse(Intent intent) {
		// Cleared first, so every return below leaves busyState 0.
		playList.busyState = 0;
		if(intent == null) {
			playList.serviceListener = null;
			return;
		}

		Bundle bundle = intent.getExtras();
		int requestedIndex = bundle.getInt("requestedIndex", -1);
		int offset = playList.order.indexOf(requestedIndex);

		if((requestedIndex < 0) || (offset < 0)) {
			playList.serviceListener = null;
			return;
		}

		playList.requestedIndices.remove(new Integer(requestedIndex));

		int resultCode = bundle.getInt("resultCode", ErrorCode.SERVER_ERROR.getCode());
		// Only a timeout drops serviceListener here; NOT_EXIST_DEVICE and SERVER_ERROR, the
		// default for a missing code, take the failed-response path.
		if(resultCode == ErrorCode.TIMEOUT.getCode()) {
			playList.notifyIndexChanged(2, -1);
			playList.serviceListener = null;
		} else if((resultCode == ErrorCode.NOT_EXIST_DEVICE.getCode()) || (resultCode == ErrorCode.SERVER_ERROR.getCode())) {
			browseResponseWhenError(requestedIndex);
		}
	}
}
