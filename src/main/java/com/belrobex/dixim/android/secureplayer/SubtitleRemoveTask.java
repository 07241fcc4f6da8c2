/*
 * ActivityRunnable that, when run on the context activity, passes the parsed entry to the caption
 * controller as its secondary caption, and skips the call when no controller exists.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.secureplayer.helper.EntryParser;
import com.belrobex.dixim.android.util.ActivityRunnable;

class SubtitleRemoveTask extends ActivityRunnable {

	final VideoPlayerActivity activity;

	SubtitleRemoveTask(VideoPlayerActivity videoPlayerActivity, Activity activity, EntryParser helper) {
		super(activity);
		this.activity = videoPlayerActivity;
		this.helper = helper;
	}

	final EntryParser helper;

	@Override
	protected void runOnActivity() {
		if (activity.captionController != null) {
			activity.captionController.setSecondaryCaption(helper);
		}
	}
}
