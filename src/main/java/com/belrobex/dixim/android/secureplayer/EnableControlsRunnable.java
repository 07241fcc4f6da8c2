/*
 * Turns the playback controls back on. Rewind, previous and next are always enabled. The chapter,
 * fast forward, progress, audio and settings controls, plus those set through setControlsEnabled,
 * follow the result of canControl.
 */
package com.belrobex.dixim.android.secureplayer;

class EnableControlsRunnable implements Runnable
{
	private final VideoPlayerActivity activity;

	EnableControlsRunnable(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		final boolean hasCaptions = activity.canControl();

		activity.rewindButton.setEnabled(true);
		activity.previousButton.setEnabled(true);
		activity.nextButton.setEnabled(true);
		activity.chapterButton.setEnabled(hasCaptions);
		activity.fastForwardButton.setEnabled(hasCaptions);
		VideoPlayerActivity.setControlsEnabled(activity, hasCaptions);
		activity.progressBar.setEnabled(hasCaptions);
		activity.audioButton.setEnabled(hasCaptions);
		activity.settingsButton.setEnabled(hasCaptions);
	}
}
