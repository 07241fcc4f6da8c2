/*
 * Selection callbacks for showing item details. Deselecting an item opens its detail view, and
 * only protected items that are not containers can be selected.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaItem;

class ItemInfoAction extends SelectionCallbacks {
    final DmpModeDidlObjectListActivity activity;

    ItemInfoAction(DmpModeDidlObjectListActivity activity) { 
    	this.activity = activity; 
    }

	@Override
	public void onItemDeselected(MediaItem item) {
		activity.showItemDetail(item);
	}

	@Override
	public boolean isItemSelectable(MediaItem item) { 
		boolean bOk = false;
		DmpDidlObject didlObj = (DmpDidlObject) item;
		// Null items and containers are never selectable.
		if (didlObj != null && !didlObj.isContainer()){
			final String contentType = didlObj.getContentType();
			// The DTCP type must match exactly, while the encrypted type only has to appear
			// somewhere in the content type, so values with parameters after it still qualify.
			if(contentType != null && (contentType.equals("application/x-dtcp1") || contentType.contains("application/x-dixim-encrypted"))) {
				bOk = true;
			}
		}
		return bOk;
	}

	@Override
	public int getSelectedCount() { return R.string.guidance_content_info; }
	
	@Override 
	public int getSelectionMode(boolean selectAll) { return 0; }
	
	@Override
	public float getSelectionRatio() { 
		return 315.0f; 
	}	
}
