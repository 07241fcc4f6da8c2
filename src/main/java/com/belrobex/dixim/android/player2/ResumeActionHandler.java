/*
 * Selection callbacks for local resume, checked in order: target app installed, non-null video
 * item, queryCount above 0, then canDownloadItem. Acting on an item calls handleItemAction with
 * AlwaysTrueCondition, where the play handler passes AlwaysFalseCondition.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.MediaItem;

class ResumeActionHandler extends SelectionCallbacks {
	final DmpModeDidlObjectListActivity activity;

	ResumeActionHandler(DmpModeDidlObjectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isItemSelectable(MediaItem item) {
		// Only video items with saved playback positions
		// can be resumed.
		DmpDidlObject dmpItem = (DmpDidlObject) item;
		boolean result = false;
		if (!CustomizeFactory.isTargetAppInstalled(activity)) {
			result = false;
		} else if (dmpItem == null || !dmpItem.isVideoItem()) {
			result = false;
		} else if (CustomizeFactory.queryCount(activity.getContentResolver(),
				dmpItem.toDidlObjectInfo()) > 0) {
			// For a non-local player the renderer is unset and the item is refreshed before
			// canDownloadItem, so this check changes state.
			if (!SettingsActivity.isPlayerLocal(activity)) {
				DmpHelper.unsetDmr();
				dmpItem.refreshProperties();
			}
			result = activity.canDownloadItem(dmpItem);
		}

		return result;
	}

	@Override
	public void onItemDeselected(MediaItem item) {
		DmpDidlObject dmpItem = (DmpDidlObject) item;
		// The video and count checks are redone, so an item that no longer has saved positions is
		// ignored rather than acted on.
		if (dmpItem != null && dmpItem.isVideoItem()
				&& CustomizeFactory.queryCount(activity.getContentResolver(),
						dmpItem.toDidlObjectInfo()) > 0) {
			activity.handleItemAction(dmpItem, new AlwaysTrueCondition());
		}
	}

	@Override
	public int getSelectedCount() {
		return R.string.guidance_content_resume;
	}

	@Override
	public float getSelectionRatio() {
		return (float) 45.0;
	}

	@Override
	public int getSelectionMode(boolean selectionMatchesList) {
		return android.view.ActionMode.TYPE_PRIMARY;
	}
}
