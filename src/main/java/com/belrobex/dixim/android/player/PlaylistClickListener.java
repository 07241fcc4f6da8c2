/*
 * Handles the music player's playlist button. It pauses the service and leaves the player with the
 * current item. Without the COMMONDMC extra it launches a relay activity with the playlist context
 * and playback position. With the extra set, it returns those values to the caller as result code
 * 2.
 */
package com.belrobex.dixim.android.player;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoIntent;

/**
 * Listener of playlist button clicks
 */
class PlaylistClickListener implements View.OnClickListener {
	final MusicPlayerActivity activity;
	
	PlaylistClickListener(MusicPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		DidlObjectInfo objInfo;
		Intent intent;

		// A null current object, or any failure reading it or pausing, ends the click without
		// leaving the player.
		try {
			objInfo = activity.service.getCurrentObject();
			if (objInfo == null) {
				return;
			}

			// Pause playback.
			activity.service.pause();

		} catch (Exception e) {
			e.printStackTrace();    		
			return;
		}

		// Without the COMMONDMC extra, the relay activity is started explicitly by package and
		// class name.
		if (false == activity.getIntent().getBooleanExtra("COMMONDMC", false)) {
			try {
				intent = new DidlObjectInfoIntent(
						null,
						objInfo.getDeviceUdn(),
						objInfo.getParentId(),
						activity.service.getTotal(),
						activity.service.getSortCriteria(),
						objInfo);

				// The stored playlist info is updated in place with the current item's index
				// before it is attached.
				activity.playlistInfo.setIndex(
						objInfo.getIndex().intValue());

				intent.putExtra("palylistInfo", activity.playlistInfo);
				intent.putExtra("seekToMSec", activity.service.getCurrentPosition());
			}catch(RemoteException e) {
				e.printStackTrace();
				return;
			}
			try {
				activity.startActivity(intent.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5", "com.belrobex.dixim.android.player2.RelayActivity"));
			}
			catch (Exception e) {
				e.printStackTrace();
				return;
			}
		} else {
			intent = new Intent();
			try {
				// Index and total are widened to long for these extras, so a receiver must read
				// them as longs.
				intent.putExtra("dms_udn", objInfo.getDeviceUdn()).
				putExtra("object_id", objInfo.getObjectId()).
				putExtra("parent_id", objInfo.getParentId()).
				putExtra("index", (long)objInfo.getIndex().intValue()).
				putExtra("total", (long)activity.playlistInfo.getTotal()).
				putExtra("sort_criteria", activity.playlistInfo.getSortCriteria()).
				putExtra("seekToMSec", activity.service.getCurrentPosition());
			}catch(Exception e) {
				e.printStackTrace();
				return;
			}
			activity.setResult(2, intent);
		}
		// Reached only after the intent was built and, in the relay case, started; every failure
		// returns earlier.
		activity.finish();
	}
}
