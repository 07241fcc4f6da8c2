/*
 * On click, saves the don't-show-again choice under SkipUnnecessaryApkCheck. It then starts
 * BootupSplashActivity with NotUninstallUnnecessaryApk set to true and finishes the current
 * activity.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.view.View;

class SkipApkCheckClickListener implements View.OnClickListener
{
	SkipApkCheckClickListener(NoteApkListUnnecessaryActivity activity)
	{ this.activity = activity; }

	final NoteApkListUnnecessaryActivity activity;

	@Override
	public void onClick(View v)
	{
		// The flag is stored as the text "true" or "false" from String.valueOf.
		PreferenceStore.saveSettingValue(activity.getContentResolver(),
			"SkipUnnecessaryApkCheck",
			String.valueOf(activity.dontShowAgain));
		Intent intent = new Intent(
			activity, BootupSplashActivity.class)
			.putExtra("NotUninstallUnnecessaryApk", true);
		activity.startActivity(intent);

		activity.finish();
	}
}
