/*
 * Drives a photo renderer from a controller screen. Once all services are bound, it restores
 * state, sets a photo filter on the playback controller, builds the layout and asks the control
 * point to prepare the current item, scheduling a refresh if that fails. isPlaying and isPaused
 * together hold the slideshow state. togglePlayPause moves between stopped, running and paused,
 * starting or cancelling a 20-second repeating timer, while the skip and end-of-item handlers
 * reset both flags and stop it. Play-state, position and error callbacks post runnables to the
 * main handler instead of touching views directly.
 */
package com.belrobex.dixim.android.player2;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrobex.dixim.android.util.BitmapLoadTask;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.ErrorType;
import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.PlaybackHistoryStore;
import com.belrobex.dixim.android.util.TimeFormatter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

public class DmcPhotoControllerActivity extends DmcControllerActivity {
	ImageView thumbnailView;
	/**
	 * Once set, updateDisplay shows this bitmap instead of loading the item's thumbnail URL;
	 * showDefaultThumbnail also stores its decoded image here, so later updates keep the default
	 * image.
	 */
	Bitmap thumbnail = null;
	Button playPauseButton;
	private Button skipForwardButton;
	private Button skipBackwardButton;

	/**
	 * Used both as the first delay and as the repeat interval of the slideshow timer.
	 */
	private static final int REFRESH_PERIOD_MS = 20000;  // Slideshow

	private Timer refreshTimer = null;

	/**
	 * isPaused only matters while isPlaying is true: stopped or paused shows the play image,
	 * running shows pause.
	 */
	boolean isPlaying = false;
	boolean isPaused = false;
	private boolean isRecordingHistory = true;
	private String lastMediaId = null;
	/**
	 * While true, onPositionUpdate takes the next differing media id as the new baseline instead
	 * of reporting it.
	 */
	boolean pendingMediaChange = false;

	@Override
	protected void onAllBound() {
		super.onAllBound();

		Bundle bundle = getIntent().getExtras();
		restoreState(bundle);

		playbackController.setMediaFilter(new PhotoImageFilter(this));
		playbackController.setPlayListListener(this);
		setupLayout();

		// A null playState makes togglePlayPause ignore presses until a play state is set.
		pendingMediaChange = false;
		playState = null;
		MediaInfo item = playbackController.getCurrentMediaInfo();
		// A false result from prepare leads to scheduleRefresh.
		if ( !controlPoint.prepare(this, this, this, item.getDidlXml(), item.getIndexInXml().intValue())) {
			scheduleRefresh();
		}

		// Bundle.getBoolean yields false for an absent key, so history is saved only when the
		// intent asks for it.
		isRecordingHistory = bundle.getBoolean("recordingPlaybackHistory");
		saveToPlaybackHistory((DidlObjectInfo)playbackController.getCurrentMediaInfo());
	}

	/**
	 * Does nothing while recording is off; otherwise stores the item's object id, resource URL,
	 * title, date and album.
	 */
	final void saveToPlaybackHistory(DidlObjectInfo item) {
		if(isRecordingHistory) {
			PlaybackHistoryStore.savePhotoHistory(getContentResolver(), item.getObjectId(), item.getResourceUrl(), item.getTitle(), item.getDate(), item.getAlbum());
		}
	}

	@Override
	public void onEndReached() {
		isPlaying = false;
		isPaused = false;
		stopRefreshTimer();
		getMainHandler().post(new PhotoReloadRunnable(this));
	}

	@Override
	public void onItemSelected(MediaInfo item) {
		getMainHandler().post(new PhotoLoadRunnable(this, item));
	}

	// =============================================================
	// Show & Update layout

	@Override
	protected void setupLayout() {
		setContentView(R.layout.dmc_photo_controller);
		final ActionBar abar = getActionBar();
		if(abar != null) {
			abar.setDisplayShowCustomEnabled(true);
			abar.setCustomView(R.layout.dmc_actionbar);
			abar.setDisplayShowHomeEnabled(false);
			abar.setDisplayShowTitleEnabled(false);
			abar.setDisplayUseLogoEnabled(false);
		}

		// =============================================== Common ===============================================
		final TextView dmrNameText = (TextView) findViewById(R.id.dmrName);
		dmrNameText.setText(dmrName);

		Button pageBackButton = (Button) findViewById(R.id.pagebackButton);
		pageBackButton.setOnClickListener(new PhotoFinishClickListener(this));
		pageBackButton.requestFocus();			// Initial focused button

		// =============================================== Controls & Operations ===============================================
		final Button skipBackwardButton = (Button) findViewById(R.id.buttonSkipBackward);
		this.skipBackwardButton = skipBackwardButton;
		skipBackwardButton.setOnClickListener(new PhotoNextClickListener(this));

		final Button playPauseButton = (Button) findViewById(R.id.buttonPlayPause);
		this.playPauseButton = playPauseButton;
		playPauseButton.setOnClickListener(new PhotoPrevClickListener(this));

		final Button skipForwardButton = (Button) findViewById(R.id.buttonSkipForward);
		this.skipForwardButton = skipForwardButton;
		skipForwardButton.setOnClickListener(new PhotoToggleClickListener(this));

		final Button stopButton = (Button) findViewById(R.id.buttonStop);
		stopButton.setOnClickListener(new PhotoResumeClickListener(this));

		final Button infoButton = (Button) findViewById(R.id.RelayButton);
		infoButton.setOnClickListener(new PhotoInfoClickListener(this));

		final Button playButton = (Button) findViewById(R.id.RelayBackButton);
		playButton.setOnClickListener(new PhotoPlayClickListener(this));

		// Runs after every view lookup above, because updateDisplay needs playPauseButton to be
		// assigned.
		updateDisplay();
	}

	final void updateDisplay()
	{
		final TextView titleText = (TextView) findViewById(R.id.textTitle);
		final TextView artistText = (TextView) findViewById(R.id.textAlbum);
		final TextView albumText = (TextView) findViewById(R.id.textDate);
		final MediaInfo current = playbackController.getCurrentMediaInfo();
		// Looked up again on each update because showDefaultThumbnail works through this field.
		thumbnailView = (ImageView) findViewById(R.id.imageThumbnail);

		// With no current item all texts are cleared and the default image is shown.
		if (current == null) {
			titleText.setText("");
			artistText.setText("");
			albumText.setText("");

			showDefaultThumbnail();
			updatePlayButton();
			return;
		}
		
		titleText.setText(ConfigStrings.getValue(current.getTitle()));
		artistText.setText(current.getAlbum());
		// An item without a date shows an empty date line.
		albumText.setText(current.getDate() != null ? TimeFormatter.formatDateTime(current.getDate()) : "");

		if(thumbnail != null) {
			thumbnailView.setVisibility(View.VISIBLE);
			thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumbnailView.setImageBitmap(thumbnail);
			thumbnailView.invalidate();
		}
		else if (current.getThumbnailUrl() == null)
			showDefaultThumbnail();
		else {
			try {
				// Kept invisible while the task fetches the image; a malformed URL shows the
				// default image instead.
				thumbnailView.setVisibility(View.INVISIBLE);

				URL url = new URL(current.getThumbnailUrl());
				BitmapLoadTask task = new BitmapLoadTask(url, thumbnailView);
				task.setTransform(new PhotoBitmapProcessor(this));
				task.execute();
			} catch (MalformedURLException e) {
				showDefaultThumbnail();
			}
		}
		updatePlayButton();
	}

	/**
	 * Decodes the resource again on every call and caches the result in thumbnail.
	 */
	final void showDefaultThumbnail() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dmc_thumb_photo);
		thumbnail = bitmap;
		thumbnailView.setVisibility(View.VISIBLE);
		thumbnailView.setImageBitmap(bitmap);
		thumbnailView.invalidate();
	}

	final void updatePlayButton() {
		if (!isPlaying)
			playPauseButton.setBackgroundResource(R.drawable.dmc_button_play);
		else if (isPaused)
			playPauseButton.setBackgroundResource(R.drawable.dmc_button_play);
		else
			playPauseButton.setBackgroundResource(R.drawable.dmc_button_pause);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Timer(false) uses a non-daemon thread, so the timer is cancelled here rather than left
		// running after destroy.
		stopRefreshTimer();
	}

	// =============================================================
	// Refresh timer

	private void startRefreshTimer() {
		// Cancelling first keeps at most one slideshow timer alive.
		stopRefreshTimer();
		refreshTimer = new Timer(false);
		// The first tick comes after 20000 ms, then one every 20000 ms.
		refreshTimer.schedule(new PhotoPollTimerTask(this),
							REFRESH_PERIOD_MS, REFRESH_PERIOD_MS);
	}

	final void stopRefreshTimer() {
		if (refreshTimer != null) {
			// A cancelled Timer cannot be scheduled again, so it is dropped and recreated on the
			// next start.
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	@Override
	public boolean setPlayState(String state) {
		// Only a state the superclass accepts leads to the button-state update.
		if (!super.setPlayState(state))
			return false;
		getMainHandler().post(new PhotoButtonStateRunnable(this));
		return true;
	}

	@Override
	public void onPositionUpdate(int id, String relativeTime, String duration, String absoluteTime, String mediaId) {
		// Remember the first media id; an unexpected change of it is reported
		if (pendingMediaChange) {
			// Example: with lastMediaId "A", an update with "A" keeps waiting, while "B" adopts
			// "B" and ends the wait; a null id also ends it and leaves no baseline.
			if ((mediaId == null) || (!mediaId.equals(lastMediaId))) {
				pendingMediaChange = false;
				lastMediaId = mediaId;
			}
		} else {
			if (lastMediaId == null) {
				lastMediaId = mediaId;
			} else {
				// Example: baseline "A", update "B" posts the error; the baseline stays "A", so
				// each later differing id, null included, posts it again.
				if (!lastMediaId.equals(mediaId)) {
					getMainHandler().post(new PhotoConnectErrorRunnable(this));
				}
			}
		}
	}

	@Override
	public boolean isNoneAction(ErrorType error) {
		// When the superclass rejects the error nothing else runs; otherwise the controls are
		// shown after 200 ms, NONE starts playback, and any other error schedules a refresh.
		if (!super.isNoneAction(error)) return false;

		getMainHandler().postDelayed(new PhotoShowControlsRunnable(this), 200);
		if (error == ErrorType.NONE) {
			controlPoint.play();
			return true;
		}
		scheduleRefresh();
		return false;
	}

	void setSkipEnabled(boolean enable) {
		skipForwardButton.setEnabled(enable);
		skipBackwardButton.setEnabled(enable);
	}

	/**
	 * Moves the playlist first; only a running or paused slideshow is stopped and the screen
	 * refresh posted.
	 */
	final void skipToNext() {
		playbackController.next();
		if (isPlaying) {
			isPlaying = false;
			isPaused = false;
			stopRefreshTimer();
			getMainHandler().post(new PhotoRefreshRunnable(this));
		}
	}

	final void skipToPrevious() {
		playbackController.previous();
		if (isPlaying) {
			isPlaying = false;
			isPaused = false;
			stopRefreshTimer();
			getMainHandler().post(new PhotoRenderRunnable(this));
		}
	}

	final void togglePlayPause()
	{
		// Presses are ignored until a play state is known and while the renderer reports no media.
		if (playState == null || playState.equals("NO_MEDIA_PRESENT"))
			return;
		// Stopped goes to running, running to paused and paused back to running, each step
		// starting or cancelling the timer.
		if (isPlaying) {
			if (isPaused) {
				isPaused = false;
				startRefreshTimer();
			} else {
				isPaused = true;
				stopRefreshTimer();
			}
		} else {
			isPlaying = true;
			isPaused = false;
			startRefreshTimer();
		}
		updatePlayButton();
	}
}
