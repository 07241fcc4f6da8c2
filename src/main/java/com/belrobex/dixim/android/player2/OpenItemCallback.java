/*
 * Resource selection listener that plays the item once the user picks a resource. It builds a
 * playback intent from the current server's UDN, the item, the list's item count, the pending
 * action and the chosen resource, then launches it with the data warning. If no player can handle
 * the intent, the customized player-not-found callback runs. Cancelling the selection does
 * nothing.
 */
package com.belrobex.dixim.android.player2;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.SelectionListener;

class OpenItemCallback implements SelectionListener {
	final DmpModeDidlObjectListActivity activity;
	final DmpDidlObject item;
	final ContextCondition pendingAction;

	OpenItemCallback(DmpModeDidlObjectListActivity activity, DmpDidlObject item,
			ContextCondition pendingAction) {
		this.activity = activity;
		this.item = item;
		this.pendingAction = pendingAction;
	}

	@Override
	public void onResInfoSelected(ResInfo chosen) {
		final Intent intent = activity.createPlaybackIntent(activity.startDmsInBackground().
			      getUdn(), item, activity.getItemCount(), 0, pendingAction, chosen);
		// createPlaybackIntent can return null, and in that case nothing is launched.
		if(intent != null) {
			try {
			    activity.launchWithDataWarning(intent, 0);
			} catch (ActivityNotFoundException e) {
				CustomizeFactory.createPlayerNotFoundCallback().onActivity(activity);
			}				    			
		}
	}
	@Override
	public void onSelectionCancelled() {
	}
}
