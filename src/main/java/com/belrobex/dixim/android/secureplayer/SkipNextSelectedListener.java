/*
 * Saves the chosen forward skip. The spinner's selected position indexes nextSkipValues, that
 * value is stored as "SKIP_NEXT", and the activity reloads its settings.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SkipNextSelectedListener implements AdapterView.OnItemSelectedListener
{
	private final VideoPlayerActivity activity;

	SkipNextSelectedListener(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		final Spinner spinner = (Spinner) parent;
		// The position must be a valid index into nextSkipValues, so the spinner's entries must
		// line up with that array.
		final int pos = spinner.getSelectedItemPosition();

		activity.settingsStore.putInt(activity.getContentResolver(), "SKIP_NEXT",
				VideoPlayerActivity.nextSkipValues[pos]);
		activity.refreshSettings();
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent)
	{
	}
}
