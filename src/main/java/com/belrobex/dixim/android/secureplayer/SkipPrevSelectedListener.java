/*
 * Saves the chosen backward skip. The spinner's selected position indexes prevSkipValues, that
 * value is stored as "SKIP_PREV", and the activity reloads its settings.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SkipPrevSelectedListener implements AdapterView.OnItemSelectedListener
{
	private final VideoPlayerActivity activity;

	SkipPrevSelectedListener(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		final Spinner spinner = (Spinner) parent;
		// The position must be a valid index into prevSkipValues, so the spinner's entries must
		// line up with that array.
		final int pos = spinner.getSelectedItemPosition();

		activity.settingsStore.putInt(activity.getContentResolver(), "SKIP_PREV",
				VideoPlayerActivity.prevSkipValues[pos]);
		activity.refreshSettings();
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent)
	{
	}
}
