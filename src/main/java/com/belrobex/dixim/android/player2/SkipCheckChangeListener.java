/*
 * Copies the checkbox state into the activity's dontShowAgain flag, which
 * SkipApkCheckClickListener saves when clicked.
 */
package com.belrobex.dixim.android.player2;

import android.widget.CompoundButton;

class SkipCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	SkipCheckChangeListener(NoteApkListUnnecessaryActivity activity)
	{ this.activity = activity; }

	final NoteApkListUnnecessaryActivity activity;
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
		boolean isChecked)
	{ activity.dontShowAgain = isChecked; }
}
