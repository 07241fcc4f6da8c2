/*
 * A click moves on to the next playlist item through playNextItem.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class TogglePlayClickListener implements View.OnClickListener {
	final VideoPlayerActivity ctx;
	
	TogglePlayClickListener(VideoPlayerActivity activity) {
		ctx = activity;
	}

	@Override
	public void onClick(View v) {
		ctx.playNextItem();
	}
}
