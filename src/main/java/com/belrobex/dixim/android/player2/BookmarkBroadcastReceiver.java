package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;

class BookmarkBroadcastReceiver extends BroadcastReceiver {
	final BookmarkListActivity activity;

	BookmarkBroadcastReceiver(BookmarkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the added and removed device actions are handled; other actions just fall through.
		if (intent.getAction().equals(DmpService.DEVICE_ADDED_ACTION)) {
			markOnline(intent);
		} else if (intent.getAction().equals(DmpService.DEVICE_REMOVED_ACTION)) {
			markOffline(intent);
		}
	}

	/**
	 * デバイスがオンラインになったことを表示する
	 * @param intent
	 */
	private void markOnline(Intent intent) {
		// An index loop is used because requestDetails needs each bookmark's position.
		for (int i=0; i<activity.bookmarks.size(); i++) {
			ContainerItem item = (ContainerItem) activity.bookmarks.get(i);
			// Every bookmark whose UDN equals the udn extra is updated, not just the first
			// match.
			if (item.getUdn().equals(intent.getStringExtra("udn"))) {
				// オンライン状態
				item.setSelected2(true);
				// デバイスの再取得
				activity.requestDetails(item, i);
			}
		}
		// The list is refreshed once after the scan, even when nothing matched.
		activity.refreshContent();
	}

	/**
	 * デバイスがオフラインになったことを表示する
	 * @param intent
	 */
	private void markOffline(Intent intent) {
		// Going offline only clears the flag; the device is not fetched again.
		for (MediaItem mediaItem: (ArrayList<MediaItem>) activity.bookmarks) {
			ContainerItem item = (ContainerItem) mediaItem;
			if (item.getUdn().equals(intent.getStringExtra("udn"))) {
				// オフライン状態
				item.setSelected2(false);
			}
		}
		activity.refreshContent();
	}
}
