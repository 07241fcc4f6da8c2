/*
 * Selection callbacks for playing on a remote renderer: an item is selectable when it is non-null,
 * not DMP-ready and the activity has no remote device, and acting on it launches renderer playback
 * with AlwaysFalseCondition.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.widget.Toast;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.MediaItem;

class RemoteActionHandler extends SelectionCallbacks {
	final DmpModeDidlObjectListActivity activity;

	RemoteActionHandler(DmpModeDidlObjectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isItemSelectable(MediaItem item) {
		DmpDidlObject dmpItem = (DmpDidlObject) item;
		boolean result = (dmpItem != null
				&& !activity.isDmpReady(dmpItem) && !((DmpModeDidlObjectListActivity) activity).hasRemoteDevice);
		return result;
	}

	public void onItemDeselected(MediaItem item) {
		DmpDidlObject dmpItem = (DmpDidlObject) item;

		// Do nothing if the item is playable locally.
		if (!activity.isDmpReady(dmpItem)) {
			activity.ignoreSelection = true;

			String target = SettingsActivity.getTargetSelect(activity);
			String lastDmr = SettingsActivity.getLastDmr(activity);

			AlwaysFalseCondition condition = new AlwaysFalseCondition();
			// target must be non-null; with "selecteach" the last renderer is skipped and
			// startDmrPlayback is called directly.
			if (target.equals("selecteach")) {
				activity.startDmrPlayback(dmpItem, condition);
			}
			// Otherwise try the last used renderer first.
			else {
				if (lastDmr != null) {
					// On a filter mismatch a toast is shown, but control still falls through to
					// startDmrPlayback.
					if (!activity.isFilterMatch(lastDmr, dmpItem)) {
						Toast.makeText(activity, R.string.default_dmr_not_found, Toast.LENGTH_SHORT).show();
					} else {
						if (DmpHelper.isDmrAvailable(lastDmr)) {
							Intent intent = activity.createDmrIntent(dmpItem,
									condition);
							// A null intent or an unavailable renderer also falls back to
							// startDmrPlayback; only a started intent returns early.
							if (intent != null) {
								activity.startActivity(intent);
								return;
							}

						}
					}
				}

				activity.startDmrPlayback(dmpItem, condition);
			}
		}

	}

	public float getSelectionRatio() {
		return (float) 90.0;
	}

	public int getSelectionMode(boolean matches) {
		return android.view.ActionMode.TYPE_PRIMARY;
	}

	public int getSelectedCount()	{
		return R.string.guidance_content_remote;
	}

}
