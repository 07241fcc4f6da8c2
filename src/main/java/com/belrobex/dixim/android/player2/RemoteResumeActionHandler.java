/*
 * Selection callbacks for resuming on a remote renderer: an item is selectable when it is a
 * non-null video with saved positions (queryCount above 0), not DMP-ready, and the activity has no
 * remote device; acting on it launches renderer playback with AlwaysTrueCondition.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.MediaItem;

class RemoteResumeActionHandler extends SelectionCallbacks {
	final DmpModeDidlObjectListActivity activity;

	RemoteResumeActionHandler(DmpModeDidlObjectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isItemSelectable(MediaItem item) {
		DmpDidlObject dmpItem = (DmpDidlObject) item;
		boolean result = (dmpItem != null
				&& dmpItem.isVideoItem()
				&& CustomizeFactory.queryCount(activity.getContentResolver(),
						dmpItem.toDidlObjectInfo()) > 0
				&& !activity.isDmpReady(dmpItem) && !((DmpModeDidlObjectListActivity) activity).hasRemoteDevice);
		return result;
	}

	@Override
	public void onItemDeselected(MediaItem item) {
		DmpDidlObject dmpItem = (DmpDidlObject) item;
		// The video and queryCount checks are repeated here, but hasRemoteDevice is not checked on
		// this path.
		if (dmpItem != null
				&& dmpItem.isVideoItem()
				&& CustomizeFactory.queryCount(activity.getContentResolver(),
						dmpItem.toDidlObjectInfo()) > 0) {
			if (!activity.isDmpReady(dmpItem)) {
				activity.ignoreSelection = true;

				String target = SettingsActivity.getTargetSelect(activity);
				String lastDmr = SettingsActivity.getLastDmr(activity);

				AlwaysTrueCondition condition = new AlwaysTrueCondition();
				// target must be non-null; "selecteach" skips the last renderer and calls
				// startDmrPlayback directly.
				if (target.equals("selecteach")) {
					activity.startDmrPlayback(dmpItem, condition);
				}
				// Otherwise try the last used renderer first.
				else {
					// A filter mismatch shows no toast here and goes straight to the
					// startDmrPlayback fallback.
					if (lastDmr != null
							&& activity.isFilterMatch(lastDmr, dmpItem)) {
						if (DmpHelper.isDmrAvailable(lastDmr)) {
							Intent intent = activity.createDmrIntent(dmpItem,
									condition);
							// A null intent or an unavailable renderer also falls back; only a
							// started intent returns early.
							if (intent != null) {
								activity.startActivity(intent);
								return;
							}
						}
					}
					activity.startDmrPlayback(dmpItem, condition);
				}
			}
		}
	}

	@Override
	public int getSelectedCount() {
		return R.string.guidance_content_remote_resume;
	}

	@Override
	public float getSelectionRatio() {
		return (float) 135.0;
	}

	@Override
	public int getSelectionMode(boolean selectionMatchesList) {
		return android.view.ActionMode.TYPE_PRIMARY;
	}
}
