/*
 * Stores the spinner's chosen skip amount as SKIP_PREV, then refreshes the skip labels.
 */
package com.belrobex.dixim.android.player;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class PrevSkipSelectedListener implements AdapterView.OnItemSelectedListener {
	final VideoPlayerActivity ctx;

	PrevSkipSelectedListener(VideoPlayerActivity activity) {
		ctx = activity;
	}

	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		Spinner spinner = (Spinner)adapterView;
		// The selected position indexes skipPrevValues, so the spinner entries must line up with
		// that array; for example, position 1 stores skipPrevValues[1].
		int index = spinner.getSelectedItemPosition();
		ctx.settingsStore.putInt(
				ctx.getContentResolver(), "SKIP_PREV", VideoPlayerActivity.skipPrevValues[index]);
		ctx.updateSkipLabels();
	}

	public void onNothingSelected(AdapterView<?> av) {
	}
}
