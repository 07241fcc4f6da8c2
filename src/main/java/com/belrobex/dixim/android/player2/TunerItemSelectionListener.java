package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.dmp.customize.QualityListener;

/**
 * {@link QualityListener} implementation for tuner item selection click.
 */
class TunerItemSelectionListener implements QualityListener {
	// back reference to the activity.
	private final DigaTunerListActivity activity;
	// back reference to the item
	private final DmpDidlObject item;
	
	/**
	 * Initialize the listener with activity and {@link DmpDidlObject}.
	 * @param item
	 */
	TunerItemSelectionListener(DigaTunerListActivity activity,
			DmpDidlObject item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onQualitySelected(String quality) {
		// If the selected item already exist, ask him/her for overwrite.
        // or, add the recording schedule.
		if (quality != null && quality.equals("EXIST_URI")) {
    		// The literal "EXIST_URI" marks an item that is already present, so the user is asked
    		// first.
    		this.activity.showConfirmAutoDownloadDialog(this.item);
    	} else {
    		// Any other quality, including null, is passed unchanged to addAutoDownload.
    		this.activity.addAutoDownload(this.item, quality);
    	}
	}
	
	@Override
	public void onCancelled() {
		// do nothing
	}
}
