/*
 * Hands the current item and position back when clicked, then finishes the player in either case.
 * Without the COMMONDMC extra it starts a relay activity in another package with a
 * DidlObjectInfoIntent carrying the item, playlist info and local server UDN; with that extra it
 * sets result code 2 with plain extras instead.
 */
package com.belrobex.dixim.android.player;

import android.content.Intent;
import android.view.View;

import com.belrobex.dixim.android.util.DidlObjectInfoIntent;

class ReturnResultClickListener implements View.OnClickListener {
	final VideoPlayerActivity ctx;

	ReturnResultClickListener(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void onClick(View v) {
		if (!ctx.getIntent().getBooleanExtra("COMMONDMC", false)) {
			DidlObjectInfoIntent intent = new DidlObjectInfoIntent(null, ctx.mediaInfo.getDeviceUdn(), ctx.mediaInfo.getParentId(),
					ctx.getIntent().getIntExtra("total", -1),
					ctx.getIntent().getStringExtra("sortCriteria"),
					ctx.mediaInfo);
			// seekToMSec is the player's current position in milliseconds, so player must be
			// non-null whichever branch runs.
			intent.putExtra("seekToMSec", ctx.player.getCurrentPosition());
			// Brings the playlist info's index in line with the current item before it is sent;
			// the extra key is spelled palylistInfo, and the receiver must use that exact
			// spelling.
			ctx.playlistInfo.setIndex(ctx.mediaInfo.getIndex().intValue());
			intent.putExtra("palylistInfo", ctx.playlistInfo);
			intent.putExtra("localDmsUdn", ctx.localDmsUdn);
			ctx.startActivity(intent.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5", 
					"com.belrobex.dixim.android.dmp.RelayActivity"));
		} else {
			// In this branch index and total go out as long extras, and total comes from
			// playlistInfo rather than from the incoming intent.
			Intent intent = new Intent()
			.putExtra("dms_udn", ctx.mediaInfo.getDeviceUdn())
			.putExtra("object_id", ctx.mediaInfo.getObjectId())
			.putExtra("parent_id", ctx.mediaInfo.getParentId())
			.putExtra("index", (long)ctx.mediaInfo.getIndex().intValue())
			.putExtra("total", (long)ctx.playlistInfo.getTotal())
			.putExtra("sort_criteria", ctx.playlistInfo.getSortCriteria())
			.putExtra("seekToMSec", ctx.player.getCurrentPosition());
			ctx.setResult(2, intent);
		}
		ctx.finish();
	}
}
