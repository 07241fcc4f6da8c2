/*
 * Disables every playback button and the progress bar in one pass, so no seek, skip, track or
 * settings action can start. EnableControlsRunnable is its counterpart.
 */
package com.belrobex.dixim.android.secureplayer;

class DisableControlsRunnable implements Runnable
{
	private final VideoPlayerActivity activity;

	DisableControlsRunnable(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.rewindButton.setEnabled(false);
		activity.previousButton.setEnabled(false);
		activity.nextButton.setEnabled(false);
		activity.chapterButton.setEnabled(false);
		activity.fastForwardButton.setEnabled(false);
		activity.subtitleButton.setEnabled(false);
		activity.captionButton.setEnabled(false);
		activity.audioButton.setEnabled(false);
		activity.settingsButton.setEnabled(false);
		activity.progressBar.setEnabled(false);
	}
}
