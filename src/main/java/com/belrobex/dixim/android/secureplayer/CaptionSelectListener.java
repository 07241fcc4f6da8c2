/*
 * Spinner listener that passes the chosen caption index to the player activity, which it reaches
 * through the caption select dialog fragment; when nothing is selected it does nothing.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class CaptionSelectListener implements AdapterView.OnItemSelectedListener {

	final VideoPlayerActivity.CaptionSelectDialogFragment fragment;

	CaptionSelectListener(VideoPlayerActivity.CaptionSelectDialogFragment captionSelectDialogFragment) {
		this.fragment = captionSelectDialogFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
		// The position is read again from the spinner itself, so the adapter view must be a
		// Spinner or the cast throws.
		position = ((Spinner) spinner).getSelectedItemPosition();
		VideoPlayerActivity activity = fragment.getPlayerActivity();
		if (activity != null) {
			activity.selectCaption(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// Do nothing.
	}
}
