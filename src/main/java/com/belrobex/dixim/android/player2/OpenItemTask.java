/*
 * ActivityRunnable that opens an item on its host activity. If the activity's protected media
 * handling does not take the item, a playback intent with no preselected resource is built and
 * launched with the data warning.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.Intent;

import com.belrobex.dixim.android.util.ActivityRunnable;

class OpenItemTask extends ActivityRunnable {
	final DmpModeDidlObjectListActivity activity;
	final DmpDidlObject item;
	final ContextCondition pendingAction;
	
	OpenItemTask(DmpModeDidlObjectListActivity activity, Activity host, DmpDidlObject item, ContextCondition pendingAction) {
		super(host);
		this.activity = activity;
		this.item = item;
		this.pendingAction = pendingAction;
	}

	@Override
	public void runOnActivity() {
		if(!activity.handleProtectedMedia(item, pendingAction)) {
			final Intent intent = activity.createPlaybackIntent(activity.startDmsInBackground().getUdn(), item, activity.getItemCount(), 0, pendingAction, null);
			
			// A null intent is skipped.
			if(intent != null) {
				activity.launchWithDataWarning(intent, 0);
			}		
		}
	}
}
