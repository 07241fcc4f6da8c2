/*
 * Selection callbacks for the delete action in the object list. Selecting an item that has a
 * reference id and fails canMoveItem starts a browse of the referenced object, and
 * DeleteResultListener stores the result back into item. Starting a new selection cancels any
 * pending request. Deselecting makes the item the activity's current container and adds a
 * bookmark. Only items the activity reports as editable can be selected.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.util.MediaItem;

class DeleteItemAction extends SelectionCallbacks {
    final DmpModeDidlObjectListActivity activity;
    /**
     * Stays null until the first request is submitted, and is kept so onSelectionStart can cancel
     * it.
     */
    DmpRequestQueue task = null;
    DmpDidlObject item;

    DeleteItemAction(DmpModeDidlObjectListActivity activity) { 
    	this.activity = activity; 
    }

    @Override
    public void onItemSelected(MediaItem item) {
    	super.onItemSelected(item);
    	this.item = (DmpDidlObject) item;
    	final String refId = this.item.getRefId();
    	
    	// Nothing is requested for items with no reference or that canMoveItem accepts. The item
    	// field is still updated before this check.
    	if (refId == null || activity.canMoveItem(this.item)) return;

		task = new DmpRequestQueue(new DeleteResultListener(this));
		final String udn = activity.startDmsInBackground().getUdn();
	    // Browses the referenced object on the current server, using the standard property filter
	    // and the optional list built for that server.
	    task.submit(udn, refId, DmpDidlObject.FILTER_PROPERTIES, CustomizeFactory.buildOptionalList(udn));
    }

	@Override
	public void onItemDeselected(MediaItem item) {
		activity.currentContainer = (DmpDidlObject) item;
		activity.addBookmark();
	}

	@Override
	public boolean isItemSelectable(MediaItem item) { 
		return activity.canEditItem((DmpDidlObject) item); 
	}
    
    @Override
    public void onSelectionStart() {
        super.onSelectionStart();
        if(task != null) {
        	task.cancelAll();
        }
    }

	/**
	 * Returns the string resource id of the guidance text for this action.
	 */
	@Override
	public int getSelectedCount() { return R.string.guidance_content_delete; }
	
	@Override
	public float getSelectionRatio() { return 225.0f; }
	
	@Override
    public int getSelectionMode(boolean selectAll) { 
    	return 0; 
    }
}
