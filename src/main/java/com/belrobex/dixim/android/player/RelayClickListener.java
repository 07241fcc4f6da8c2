/*
 * Handles the image viewer's relay button for the current playlist item. Without the COMMONDMC
 * extra it starts a relay activity carrying the item and playlist parameters. With the extra set,
 * it returns item identifiers and playlist totals to the caller as result code 2. In both cases it
 * then finishes.
 */
package com.belrobex.dixim.android.player;

import android.content.Intent;
import android.view.View;

import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoIntent;
import com.belrobex.dixim.android.util.PlaylistInfo;

/**
 * Listener of relay gesture
 */
class RelayClickListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	
	RelayClickListener(ImageViewerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		DidlObjectInfo currentInfo = activity.playlist.getCurrentMediaInfo();

		// Without a current item nothing happens, and the viewer stays open.
		if (currentInfo != null) {
			if (activity.getIntent().getBooleanExtra("COMMONDMC", false) == false) {
			// Relay intent.
				DidlObjectInfoIntent intent =
						new DidlObjectInfoIntent(
								null,
								currentInfo.getDeviceUdn(),
								currentInfo.getParentId(),
								activity.getIntent().getExtras().getInt("total", -1),
								activity.getIntent().getExtras().getString("sortCriteria"),
								currentInfo
						);

				// getParams supplies the playlist parameters, and their index is set to the
				// current item before they are attached.
				PlaylistInfo playlistInfo = activity.playlist.getParams();
				playlistInfo.setIndex(
						currentInfo.getIndex().intValue()
				);
				intent.putExtra("palylistInfo", playlistInfo);
				intent.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5", "com.belrobex.dixim.android.player2.RelayActivity");
				// If the relay activity cannot be started, the viewer returns without finishing.
				try {
					activity.startActivity (intent);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			} else {
				PlaylistInfo info = activity.playlist.getParams();
				// Index and total are widened to long, matching the extras the music player
				// returns.
				Intent intent = new Intent()
								.putExtra("dms_udn", currentInfo.getDeviceUdn())
								.putExtra("object_id", currentInfo.getObjectId())
								.putExtra("parent_id", currentInfo.getParentId())
								.putExtra("index", (long)currentInfo.getIndex().intValue())
								.putExtra("total", (long)info.getTotal())
								.putExtra("sort_criteria", info.getSortCriteria());
				activity.setResult(2, intent);
			}
			activity.finish();
		}
	}
}
