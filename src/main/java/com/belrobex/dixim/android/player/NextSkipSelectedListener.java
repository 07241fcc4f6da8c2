/*
 * Stores the spinner's chosen skip amount as SKIP_NEXT, then refreshes the skip labels.
 */
package com.belrobex.dixim.android.player;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class NextSkipSelectedListener implements AdapterView.OnItemSelectedListener {
	final VideoPlayerActivity ctx;

	NextSkipSelectedListener(VideoPlayerActivity activity) {
		ctx = activity;
	}

	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		Spinner spinner = (Spinner)adapterView;
		// The selected position indexes skipNextValues, so the spinner entries must line up with
		// that array; for example, position 2 stores skipNextValues[2].
		final int index = spinner.getSelectedItemPosition();
		ctx.settingsStore.putInt(
				ctx.getContentResolver(), "SKIP_NEXT", VideoPlayerActivity.skipNextValues[index]);
		ctx.updateSkipLabels();
	}

	public void onNothingSelected(AdapterView<?> av) {
	}
}
