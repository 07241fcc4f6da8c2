/*
 * Selection callbacks for the plain play action: an item is selectable only when the target app is
 * installed and the activity can download it, and acting on it calls handleItemAction with
 * AlwaysFalseCondition.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.MediaItem;

class PlayActionHandler extends SelectionCallbacks {
	final DmpModeDidlObjectListActivity activity;

	PlayActionHandler(DmpModeDidlObjectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isItemSelectable(MediaItem item) {
		DmpDidlObject dmpItem = (DmpDidlObject) item;
		boolean result = false;
		if (!CustomizeFactory.isTargetAppInstalled(activity)) {
			result = false;
		} else {
			// For a non-local player the renderer is unset and the item's properties are refreshed
			// before canDownloadItem, so this selectability query also changes state.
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
		activity.handleItemAction(dmpItem, new AlwaysFalseCondition());
	}

	@Override
	public float getSelectionRatio() {
		return (float) 0.0;
	}

	@Override
	public int getSelectionMode(boolean selectionMatchesList) {
		return android.view.ActionMode.TYPE_PRIMARY;
	}

	@Override
	public int getSelectedCount() {
		return R.string.guidance_content_play;
	}
}
