/*
 * Passes the current item and playback position onward and closes the player. Unless the launching
 * intent has COMMONDMC set to true, it starts a relay activity in another package with the item,
 * playlist info and position. Otherwise it returns those details to the caller as a
 * RESULT_FIRST_USER result.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrobex.dixim.android.util.DidlObjectInfoIntent;

class ShareClickListener implements View.OnClickListener {

	ShareClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	
	final VideoPlayerActivity activity;
	
	@Override
	public void onClick(View v) {
		if (!activity.getIntent().getBooleanExtra("COMMONDMC", false)) {
			
			DidlObjectInfoIntent relayActivityIntent = new DidlObjectInfoIntent(null, activity.currentItem.getDeviceUdn(), activity.currentItem.getParentId(), activity.getIntent().getIntExtra("total", -1), activity.getIntent().getStringExtra("sortCriteria"), activity.currentItem);
			
			// The playlist index is set to the current item before the playlist info is attached,
			// so the receiver sees the current position in the list.
			activity.playlistInfo.setIndex(activity.currentItem.getIndex().intValue());
			relayActivityIntent.putExtra("palylistInfo", activity.playlistInfo);
			
			relayActivityIntent.putExtra("localDmsUdn", activity.localDmsUdn);
			relayActivityIntent.putExtra("seekToMSec", activity.getCurrentPosition());
			activity.startActivity(relayActivityIntent
					.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5",
								"com.belrobex.dixim.android.dmp.RelayActivity"));
		}
		else {
			// index and total are cast to long, so the receiver must read them as long extras.
			Intent intent = new Intent()
				.putExtra("dms_udn", activity.currentItem.getDeviceUdn())
				.putExtra("object_id", activity.currentItem.getObjectId())
				.putExtra("parent_id", activity.currentItem.getParentId())
				.putExtra("index", (long)activity.currentItem.getIndex().intValue())
				.putExtra("total", (long)activity.playlistInfo.getTotal())
				.putExtra("sort_criteria", activity.playlistInfo.getSortCriteria())
				.putExtra("seekToMSec", activity.getCurrentPosition());			

			activity.setResult(Activity.RESULT_FIRST_USER, intent);
		}

		activity.finish();
	}
}
