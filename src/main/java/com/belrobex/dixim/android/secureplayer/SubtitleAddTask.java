/*
 * ActivityRunnable that, when run on the context activity, sets the parsed entry as the primary
 * caption of the player activity's caption controller, and does nothing if no controller exists.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.secureplayer.helper.EntryParser;
import com.belrobex.dixim.android.util.ActivityRunnable;

class SubtitleAddTask extends ActivityRunnable {

	final VideoPlayerActivity activity;

	SubtitleAddTask(VideoPlayerActivity videoPlayerActivity, Activity activity, EntryParser helper) {
		super(activity);
		this.activity = videoPlayerActivity;
		this.helper = helper;
	}

	final EntryParser helper;

	@Override
	protected void runOnActivity() {
		if (activity.captionController != null) {
			activity.captionController.setPrimaryCaption(helper);
		}
	}
}
