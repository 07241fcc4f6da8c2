/*
 * Whenever the spinner selection changes, stores the chosen backward-skip length under SKIP_PREV
 * and refreshes the skip labels.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SkipPrevSelectionListener implements AdapterView.OnItemSelectedListener {
	final DmcVideoControllerActivity activity;

	SkipPrevSelectionListener(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		Spinner spinner = (Spinner) parent;
		// The index is read from the spinner rather than the position argument, and it must lie
		// within skipPrevOptions or the lookup throws.
		int selectedIndex = spinner.getSelectedItemPosition();
		activity.settingsStore.putInt(activity.getContentResolver(), "SKIP_PREV",
				DmcVideoControllerActivity.skipPrevOptions[selectedIndex]);
		activity.updateSkipLabels();
	}

	/**
	 * When nothing is selected, the stored SKIP_PREV value stays unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
