/*
 * Whenever the spinner selection changes, stores the chosen forward-skip length under SKIP_NEXT
 * and refreshes the skip labels.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SkipNextSelectionListener implements AdapterView.OnItemSelectedListener {
	final DmcVideoControllerActivity activity;

	SkipNextSelectionListener(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		Spinner spinner = (Spinner) parent;
		// The index is read from the spinner rather than the position argument, and it must lie
		// within skipNextOptions or the lookup throws.
		int selectedIndex = spinner.getSelectedItemPosition();
		activity.settingsStore.putInt(activity.getContentResolver(), "SKIP_NEXT",
				DmcVideoControllerActivity.skipNextOptions[selectedIndex]);
		activity.updateSkipLabels();
	}

	/**
	 * When nothing is selected, the stored SKIP_NEXT value stays unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
