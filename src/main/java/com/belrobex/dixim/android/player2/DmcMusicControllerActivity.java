/*
 * Music controller screen for a remote renderer. It wires the layout's buttons and bars to
 * listener objects and shows title, artist, album, art and times from the current DIDL object.
 * onAllBound restores the playlist and initializes the control point. onBindingChanged then starts
 * the 200 ms position timer and the refresh timer, and issues play when autoPlay is set. Position
 * updates refresh the times, arm a one-shot timer when less than 3000 ms remain, and watch the
 * current URI. setPlayState and updatePlayButton keep the play/pause artwork and control
 * enablement in step with the renderer.
 */
package com.belrobex.dixim.android.player2;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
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

public class DmcMusicControllerActivity
        extends DmcTimedControllerActivity {
    // 曲をスキップするまでの再生位置の残り(ms)
    private static final int MIN_REMAINING_MS = 3000;

    private ImageView thumbnailImage;
    private TextView titleText;
    private TextView artistText;
    private TextView albumText;

    TextView positionText;
    private TextView durationText;
    private SeekBar positionBar;
    private Button prevButton;
    Button playPauseButton;
    private Button nextButton;
    private Button stopButton;
    LinearLayout positionBlock;
    LinearLayout volumeBlock;

    /**
     * Runs MusicProgressTimerTask every 200 ms; startPositionTimer replaces any earlier instance.
     */
    private Timer positionTimer = null;
    private String mediaId = null;
    private String dmrUdn = null;
    /**
     * Set by setControlsEnabled(false) and cleared by setControlsEnabled(true); refreshPosition,
     * updatePlayButton and onConfigurationChanged read it.
     */
    private boolean controlsDisabled = false;
    /**
     * Reloaded in onAllBound from the autoPlay extra, which defaults to true. The first PLAYING
     * state applies startSeekMs and clears this flag.
     */
    private boolean autoPlayPending = true;
    /**
     * Initial seek in ms from the seekToMSec extra; 0 means no seek.
     */
    private int startSeekMs = 0;
    boolean stopRequested = false;
    boolean stopLocked = false;
    /**
     * While true, refreshPosition leaves the bar and text unchanged. onTransitionEnd clears it
     * unless stopLocked is set.
     */
    boolean seekLocked = false;
    int seekTarget = -1;
    Bitmap thumbnailBitmap = null;
    private ActivityCallbacks customizer;
    boolean playRequested = false;
    boolean wasPlaying = false;
    /**
     * Keeps scheduleAutoPlay to a single track-end timer. onBindingChanged resets it; previous and
     * next set it, which blocks arming during a track change.
     */
    boolean autoPlayTimerRunning = false;
    private boolean recordHistory = true;
    /**
     * Baseline renderer URI that onPositionUpdate compares each report against.
     */
    private String lastCurrentUri = null;
    /**
     * Cleared in onAllBound. While true, onPositionUpdate records the next URI instead of reacting
     * to it.
     */
    boolean metadataPending = false;
    private String relativeTime;
    private Timer hideTimer = null;
    /**
     * Set when controlPoint.initialize returns true; onPlayPausePressed does nothing while it is
     * set.
     */
    boolean noSession = false;

    @Override
    protected void onAllBound() {
        // super.onAllBound runs first because it sets dmrName and didlInfo, which getDidlInfo() and
        // setupLayout read.
        super.onAllBound();
        // mediaId holds the object's device UDN and dmrUdn holds the renderer; both are passed to
        // checkCompatibility in setControlsEnabled.
        mediaId = getDidlInfo().getDeviceUdn();
        dmrUdn = DmpHelper.getDmr();

        Bundle intentBundle = getIntent().getExtras();

        restoreState(intentBundle);
        setupLayout();

        metadataPending = false;

        // The customizer must be attached before any setControlsEnabled call, because both
        // branches of that method use it.
        customizer = CustomizeFactory.createListSettings();
        customizer.onAttach(this);

        // Resetting playState makes the first reported state count as a change in setPlayState.
        playState = null;
        wasPlaying = false;
        // When initialize returns false, scheduleRefresh posts DmcConnectErrorRunnable; when it
        // returns true, noSession is set.
        if (!controlPoint.initialize(
                this,
                this, this,
                getDidlInfo().getDidlXml(),
                getDidlInfo().getIndexInXml()
        )) {
            scheduleRefresh();
        } else {
            noSession = true;
        }

        startSeekMs = getIntent().getIntExtra("seekToMSec", 0);
        autoPlayPending = getIntent().getBooleanExtra("autoPlay", true);
        // getBoolean returns false when the extra is absent, so history is recorded only when the
        // launcher asks for it.
        recordHistory = intentBundle.getBoolean("recordingPlaybackHistory");
    }

    @Override
    protected void setupLayout() {
        // Also called from onConfigurationChanged and onBindingChanged. Each call replaces the
        // content view and attaches fresh listeners to the new views.
        setContentView(R.layout.dmc_music_controller);

        super.setupLayout();

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.dmc_actionbar);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
        }

        TextView title = (TextView) findViewById(R.id.dmrName);
        title.setText(dmrName);


        Button back = (Button) findViewById(R.id.pagebackButton);
        back.setOnClickListener(new MusicBackClickListener(this));
        // The back button takes the initial focus.
        back.requestFocus();

        prevButton = (Button) findViewById(R.id.buttonPrev);
        prevButton.setOnClickListener(new MusicPlaylistClickListener(this));

        playPauseButton = (Button) findViewById(R.id.buttonPlayPause);
        playPauseButton.setOnClickListener(new MusicPrevClickListener(this));

        nextButton = (Button) findViewById(R.id.buttonNext);
        nextButton.setOnClickListener(new MusicNextClickListener(this));

        muteButton = (Button) findViewById(R.id.buttonMute);
        muteButton.setOnClickListener(new MusicMuteToggleListener(this));

        stopButton = (Button) findViewById(R.id.buttonStop);
        stopButton.setOnClickListener(new MusicStopClickListener(this));

        volumeButton = (Button) findViewById(R.id.buttonVolume);
        volumeButton.setOnClickListener(new MusicVolumeToggleListener(this));

        positionBar = (SeekBar) findViewById(R.id.positionBar);
        positionBar.setOnSeekBarChangeListener(
                new MusicTimeSeekBarListener(this));

        seekBar = (SeekBar) findViewById(R.id.volumeBar);
        // The volume bar spans 0 to 100.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(
                new MusicVolumeSeekBarListener(this));

        Button close = (Button) findViewById(R.id.RelayButton);
        close.setOnClickListener(new MusicToggleOffClickListener(this));

        Button relay = (Button) findViewById(R.id.RelayBackButton);
        relay.setOnClickListener(new MusicToggleOnClickListener(this));

        positionBlock = (LinearLayout) findViewById(R.id.positionBarBlock);
        volumeBlock = (LinearLayout) findViewById(R.id.volumeBarBlock);

        // トラック情報の表示
        titleText = (TextView) findViewById(R.id.textTitle);
        artistText = (TextView) findViewById(R.id.textArtist);
        albumText = (TextView) findViewById(R.id.textAlbum);
        positionText = (TextView) findViewById(R.id.textCurrentPosition);
        durationText = (TextView) findViewById(R.id.textDuration);

        // The volume block starts hidden.
        volumeBlock.setVisibility(View.GONE);
        thumbnailImage = (ImageView) findViewById(R.id.imageThumbnail);
        // Placeholder art stays in place until updateTrackInfo supplies the real thumbnail.
        Bitmap dummy =
                BitmapFactory.decodeResource(getResources(), R.drawable.dmc_thumb_music);
        thumbnailImage.setImageBitmap(dummy);
        thumbnailImage.invalidate();

        updateTrackInfo();
    }

    /**
     * Requires getDidlInfo() to be non-null. A cached thumbnailBitmap is reused; otherwise the art
     * loads asynchronously and a malformed URL falls back to the placeholder.
     */
    final void updateTrackInfo() {
        // The title goes through ConfigStrings.getValue, which depends on the init done in
        // onCreate.
        titleText.setText(ConfigStrings.getValue(getDidlInfo().getTitle()));
        artistText.setText(getDidlInfo().getArtist());
        albumText.setText(getDidlInfo().getAlbum());

        if (thumbnailBitmap != null) {
            thumbnailImage.setImageBitmap(thumbnailBitmap);
            thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnailImage.invalidate();
        } else {
            try {
                URL url = new URL(getDidlInfo().getThumbnailUrl());
                BitmapLoadTask loader = new BitmapLoadTask(url, thumbnailImage);
                loader.setTransform(new MusicAlbumArtProcessor(this));
                loader.execute();
            } catch (MalformedURLException e) {
                Bitmap dummy =
                        BitmapFactory.decodeResource(getResources(), R.drawable.dmc_thumb_music);
                thumbnailImage.setImageBitmap(dummy);
                thumbnailImage.invalidate();
            }
        }

        // Duration in ms, parsed from the DIDL duration string. The label uses whole seconds, so
        // 215500 ms is formatted from 215 s.
        duration = TimeFormatter.parseDuration(getDidlInfo().getDuration());
        positionBar.setMax(duration);

        String label = TimeFormatter.formatDuration(duration / 1000);
        durationText.setText(label);

        updatePlayButton();

        // Volume and mute are requested again each time track info is shown.
        controlPoint.requestVolume();
        controlPoint.requestMute();
    }

    /**
     * Cancels any running position timer first, so repeated calls leave one timer. Its task runs
     * immediately and then every 200 ms on a non-daemon thread.
     */
    final void startPositionTimer() {
        stopPositionTimer();
        positionTimer = new Timer(false);
        positionTimer.schedule(new MusicProgressTimerTask(this), 0L, 200L);
    }

    final void stopPositionTimer() {
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
    }

    /**
     * Each call cancels the previous countdown, so the task runs 2000 ms after the most recent
     * call.
     */
    final void startHideTimer() {
        cancelHideTimer();
        hideTimer = new Timer(false);
        hideTimer.schedule(new MusicVolumeHideTimerTask(this), 2000L);
    }

    final void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A non-null hideTimer means a countdown is running, and any key event restarts it.
        boolean dmcActive = (hideTimer != null);

        // 操作中は非表示タイマーを延長する
        if (dmcActive) {
            startHideTimer();
        }

        return super.dispatchKeyEvent(event);
    }

    // 曲の終端処理用タイマーを一度だけ設定する
    void scheduleAutoPlay(int delayMsec) {
        // In this class only onBindingChanged resets the flag, while onPreviousPressed and
        // onNextPressed set it, so a track change in progress also blocks a new timer.
        if (autoPlayTimerRunning == false) {
            autoPlayTimerRunning = true;
            // cancelTimer clears timerActive, which is why it is set again right after.
            cancelTimer();
            timerActive = true;
            timer = new Timer(false);
            timer.schedule(new MusicTrackTimerTask(this),
                    delayMsec);
        }
    }

    void recordPlayHistory(DidlObjectInfo info) {
        // Skipped when the launcher did not request history or when info is null.
        if (recordHistory && (info != null)) {
            PlaybackHistoryStore.saveMusicHistory(
                    getContentResolver(),
                    info.getDeviceUdn(),
                    info.getObjectId(),
                    info.getTitle(),
                    info.getAlbum(),
                    info.getArtist(),
                    info.getGenre(),
                    info.getDuration()
            );
        }
    }

    @Override
    protected void onBindingChanged() {
        // Rebuilds the layout, restarts both timers and allows a new track-end timer. If autoPlay
        // is pending, the controls stay disabled while play is issued.
        setupLayout();
        startPositionTimer();
        startRefreshTimer();
        autoPlayTimerRunning = false;

        if (autoPlayPending) {
            setControlsEnabled(false);
            controlPoint.play();
            playRequested = true;
        }
    }

    @Override
    protected void onPause() {
        // All three timers stop while paused; onBindingChanged starts the position and refresh
        // timers again.
        super.onPause();
        stopPositionTimer();
        stopRefreshTimer();
        cancelHideTimer();
    }

    @Override
    protected void onDestroy() {
        // After the base class dismisses the dialog and unbinds the playlist, the timers are
        // cancelled and every view reference is dropped.
        super.onDestroy();
        stopPositionTimer();
        stopRefreshTimer();
        cancelHideTimer();

        prevButton = null;
        playPauseButton = null;
        nextButton = null;
        muteButton = null;
        stopButton = null;
        volumeButton = null;
        positionBar = null;
        seekBar = null;
        positionBlock = null;
        volumeBlock = null;

        titleText = null;
        artistText = null;
        albumText = null;
        positionText = null;
        durationText = null;
        thumbnailImage = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // With controls disabled, the customizer state and the off artwork are reapplied to the
        // rebuilt layout. Otherwise the position display is refreshed, but only when enqueuePlay
        // returns false.
        if (controlsDisabled) {
            customizer.onStart();
            setControlsEnabled(false);
        } else if (!controlPoint.enqueuePlay()) {
            refreshPosition();
        }
    }

    @Override
    public void onPositionUpdate(final int id, final String relativeTime, String trackDuration, String absoluteTime, final String currentUri) {
        // position is relativeTime in ms. A non-null trackDuration replaces duration and posts a
        // refresh.
        this.relativeTime = relativeTime;
        position = TimeFormatter.parseDuration(relativeTime);
        if (trackDuration != null) {
            duration = TimeFormatter.parseDuration(trackDuration);
            getMainHandler().post(new MusicRefreshRunnable(this));
        }

        // Arms the track-end timer when enqueuePlay returns true, the track lasts at least 3000 ms
        // and less than 3000 ms remain. For example, duration 200000 and position 198500 leave
        // 1500 ms, so a 3000 ms timer is scheduled. A track shorter than 3000 ms never arms it.
        if ((controlPoint.enqueuePlay())
                && (duration >= MIN_REMAINING_MS)
                && (duration - position < MIN_REMAINING_MS)
                && (!timerActive)) {
            wasPlaying = false;
            scheduleAutoPlay(MIN_REMAINING_MS); // timer設定
        }

        getMainHandler().post(new MusicStatusRefreshRunnable(this));

        // While metadataPending is set, the first changed or null URI is only recorded.
        // Otherwise any change from lastCurrentUri posts MusicConnectErrorRunnable.
        if (metadataPending) {
            if (currentUri == null) {
                metadataPending = false;
                lastCurrentUri = currentUri;
            } else if (!currentUri.equals(lastCurrentUri)) {
                lastCurrentUri = currentUri;
                metadataPending = false;
            }
            return;
        }

        // The first URI seen becomes the baseline. lastCurrentUri is not updated afterwards, so a
        // differing URI, including null, posts the runnable on every update.
        if (lastCurrentUri == null) {
            lastCurrentUri = currentUri;
        } else if (!lastCurrentUri.equals(currentUri)) {
            getMainHandler().post(new MusicConnectErrorRunnable(this));
        }
    }

    @Override
    public boolean setPlayState(String state) {
        boolean result = false;
        // Acts only when the base class accepted a real change. For example, on the first PLAYING
        // with autoPlay pending and seekToMSec 60000, it seeks to 60000 ms and then zeroes
        // startSeekMs, so later PLAYING states do not seek again.
        if (super.setPlayState(state)) {
            if (state.equals("PLAYING")) {
                if (autoPlayPending) {
                    if (startSeekMs > 0) {
                        seekTo(startSeekMs);
                    }
                    startSeekMs = 0;
                    autoPlayPending = false;
                }
                timerActive = false;
            }
            getMainHandler().post(new MusicStopStateRunnable(this));
            result = true;
        }
        return result;
    }

    /**
     * false marks controls disabled, calls customizer.onStart and swaps in the off artwork, with
     * pause or play chosen by enqueuePlay. true restores the artwork and calls customizer.onStop.
     * Either way, play/pause, next, previous and the position bar end up enabled to match, while
     * the stop button is left alone.
     */
    void setControlsEnabled(boolean state) {
        if (state) {
            controlsDisabled = false;
            customizer.onStop();
            nextButton.setBackgroundResource(R.drawable.dmc_button_next);
            prevButton.setBackgroundResource(R.drawable.dmc_button_prev);
        } else {
            controlsDisabled = true;
            customizer.onStart();
            nextButton.setBackgroundResource(R.drawable.dmc_next_content_off);
            prevButton.setBackgroundResource(R.drawable.dmc_prev_content_off);
            if (controlPoint.enqueuePlay()) {
                playPauseButton.setBackgroundResource(R.drawable.dmc_pause_off);
            } else {
                playPauseButton.setBackgroundResource(R.drawable.dmc_play_off);
            }
            // Only when checkCompatibility succeeds is the playing-state check posted, 1000 ms later.
            if (controlPoint.checkCompatibility(mediaId, dmrUdn)) {
                getMainHandler().postDelayed(
                        new MusicPlayingStateRunnable(this),
                        1000L
                );
            }
        }
        playPauseButton.setEnabled(state);
        nextButton.setEnabled(state);
        prevButton.setEnabled(state);
        positionBar.setEnabled(state);
    }

    final void refreshPosition() {
        // Skipped until a state is known and while a seek holds the lock. STOPPED disables the
        // bar, PLAYING enables it and other states leave it as is, but disabled controls override
        // all of them. For example, position 95400 is labeled from 95 s.
        if (!(playState == null || seekLocked)) {
            positionBar.setProgress(position);
            String label = TimeFormatter.formatDuration(position / 1000);
            positionText.setText(label);
            if (playState.equals("STOPPED")) {
                positionBar.setEnabled(false);
            } else if (playState.equals("PLAYING")) {
                positionBar.setEnabled(true);
            }
            if (controlsDisabled) {
                positionBar.setEnabled(false);
            }
        }
    }

    /**
     * A negative parse result leaves the bar maximum and the label unchanged.
     */
    final void refreshDuration() {
        if (duration >= 0) { // 0 is allowed.
            positionBar.setMax(duration);
            String label = TimeFormatter.formatDuration(duration / 1000);
            durationText.setText(label);
        }
    }

    @Override
    public boolean matches(MediaInfo info) {
        // Accepts only items that have a resource URL and an audio/ MIME type; for example,
        // audio/mpeg passes, while video/mp4 or a null type fails.
        boolean check = info != null
                && info.getResourceUrl() != null
                && info.getResourceMimetype() != null
                && info.getResourceMimetype().startsWith("audio/");
        return check;
    }

    @Override
    public void onItemSelected(MediaInfo selectedItem) {
        if (playbackController != null) {
            // The cast requires the playlist's current item to be a DidlObjectInfo. A null item
            // posts nothing.
            setDidlInfo((DidlObjectInfo) playbackController.getCurrentMediaInfo());
            if (getDidlInfo() != null) {
                getMainHandler().post(new MusicPlaybackStartRunnable(this));
            }
        }
    }

    @Override
    public boolean isInvalidActionOnPlay(ErrorType errorType) {
        // The base result is discarded and true is always returned. Once the views exist
        // (volumeButton non-null), further notices are blocked and onReady runs.
        super.isInvalidActionOnPlay(errorType);
        if ((volumeButton != null)) {
            retryAllowed = false;
            onReady();
        }
        return true;
    }

    @Override
    public boolean isInvalidActionOnStop(ErrorType errorType) {
        // Acts only while invalidActionEnabled holds: it clears updating, and if the mute button
        // exists it also turns off further handling and redraws that button. Always returns true.
        super.isInvalidActionOnStop(errorType);

        if (invalidActionEnabled) {
            if (muteButton != null) {
                invalidActionEnabled = false;
                updateMuteButton(localPlayback);
            }
            updating = false;
        }

        return true;
    }

    @Override
    public boolean isInvalidActionAllowed(ErrorType errorType) {
        boolean allowed = false;

        // The first allowed INVALID_ACTION clears invalidActionEnabled, so the toast shows once
        // and later calls return false.
        if (super.isInvalidActionAllowed(errorType)) {
            invalidActionEnabled = false;
            updateMuteButton(localPlayback);
            Toast.makeText(this,
                    R.string.not_supported_action,
                    Toast.LENGTH_SHORT).show();
            allowed = true;
        }

        return allowed;
    }


    @Override
    public void onTransitionEnd() {
        // A pending stop keeps the seek lock in place past the transition.
        if (!stopLocked) {
            seekLocked = false;
        }
    }

    @Override
    public boolean isNoneAction(ErrorType errorType) {
        boolean handled = false;

        // Any error other than NONE posts the refresh runnable and returns false.
        if (super.isNoneAction(errorType)) {
            handled = true;
        } else {
            scheduleRefresh();
        }

        return handled;
    }

    /**
     * Cancels a pending track-end timer first. For example, position 5000 restarts the track;
     * position 2000 at index 0 also restarts it; position 2000 at index 3 moves to the previous
     * item. Exactly 3000 counts as early.
     */
    final void onPreviousPressed() {
        if (playbackController != null) {
            if (timerActive) {
                cancelTimer();
            }

            if (position > MIN_REMAINING_MS) {
                // 現在の再生時間が 3,000 ms よりも経過していた場合、同じ曲の先頭に戻る。
                seekTo(0);
            } else if (playbackController.getCurrentIndex() <= 0) {
                // 同じ再生リストで、最初の曲の場合、同じ曲の先頭に戻る。
                seekTo(0);
            } else {
                // 一つ前の曲へ遷移する。
                autoPlayTimerRunning = true;
                playbackController.previous();
            }
        }
    }

    final void onNextPressed() {
        if (playbackController != null) {
            if (timerActive) {
                cancelTimer();
            }

            // Setting the flag blocks scheduleAutoPlay until onBindingChanged resets it.
            autoPlayTimerRunning = true;
            playbackController.next();
        }
    }


    final void onPlayPausePressed() {
        // Ignored when no state is known, for NO_MEDIA_PRESENT, when controlsEnabled is false or
        // when noSession is set. Otherwise controls are disabled first; updatePlayButton enables
        // them again on PLAYING or PAUSED_PLAYBACK.
        if ((playState == null)
                || playState.equals("NO_MEDIA_PRESENT")) {
            // NOP
        } else if ((controlsEnabled)
                && !noSession) {
            setControlsEnabled(false);
            if (playState.equals("PLAYING")) {
                if (timerActive) {
                    cancelTimer();
                }
                controlPoint.enqueuePause();
                playRequested = false;
            } else {
                // Near the end of a track, the track-end timer is armed before play using the same
                // 3000 ms rule as onPositionUpdate.
                if ((duration >= MIN_REMAINING_MS) // 曲の長さ
                        && duration - position < MIN_REMAINING_MS // contentの残り時間。
                        && (!timerActive)) {
                    wasPlaying = false;
                    scheduleAutoPlay(MIN_REMAINING_MS); // timer設定
                }
                controlPoint.play();
                playRequested = true;
            }
        }
    }

    /**
     * PLAYING enables controls first, so controlsDisabled is then false and the pause artwork
     * depends only on controlsEnabled. PAUSED_PLAYBACK enables them too, while STOPPED and other
     * states keep the current enablement.
     */
    final void updatePlayButton() {
        if (playState == null) {
            playPauseButton.setBackgroundResource(R.drawable.dmc_button_play);
        } else if (playState.equals("PLAYING")) {
            setControlsEnabled(true);
            if ((controlsDisabled)
                    || !controlsEnabled) {
                playPauseButton.setBackgroundResource(R.drawable.dmc_pause_off);
            } else {
                playPauseButton.setBackgroundResource(R.drawable.dmc_button_pause);
            }
            wasPlaying = true;
        } else {
            if (playState.equals("PAUSED_PLAYBACK")) {
                setControlsEnabled(true);
                wasPlaying = false;
            }

            if (controlsDisabled) {
                playPauseButton.setBackgroundResource(R.drawable.dmc_play_off);
            } else {
                playPauseButton.setBackgroundResource(R.drawable.dmc_button_play);
            }
        }
    }

    @Override
    public void onTransportError(String result) {
        // Only a PAUSE transport error is acted on; any other result is ignored.
        if ((result != null)
                && result.equals("PAUSE")) {
            getMainHandler().post(new MusicPauseOffRunnable(this));
        }
    }
}
