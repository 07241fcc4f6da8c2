package com.belrobex.dixim.android.player2;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.ActivityRunnable;
import com.belrobex.dixim.android.util.BitmapLoadTask;
import com.belrobex.dixim.android.util.ChapterListParser;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.ContentChapterParser;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.ErrorType;
import com.belrobex.dixim.android.util.HttpCallback;
import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.PlaybackHistoryStore;
import com.belrobex.dixim.android.util.PlayerSettings;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.TaskRecord;
import com.belrobex.dixim.android.util.TimeFormatter;
import com.belrobex.dixim.android.util.XmlFetchTask;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class DmcVideoControllerActivity extends DmcTimedControllerActivity implements HttpCallback {
    SeekBar positionBar;
    Button playPauseButton;
    TextView currentPositionText;
    Button skipBackButton;
    Button skipForwardButton;
    View skipIndicator;
    static int[] skipPrevOptions;
    static int[] skipNextOptions;
    private TextView durationText;
    private TextView skipPrevTimeText;
    private TextView skipNextTimeText;
    private Button prevContentButton;
    private Button nextContentButton;
    private Button prevChapterButton;
    private Button nextChapterButton;
    private ScrollView descriptionBlock;
    private ImageView thumbnailView;
    Bitmap thumbnailBitmap = null;

    PlayerSettings settingsStore = new PlayerSettings(PlayerSettingsContract.CONTENT_URI);

    private ActivityCallbacks controlHelper;
    private XmlFetchTask chapterLoader;
    private ActivityRunnable hideControlsTask = new PlaybackPositionPoller(this, this);
    private static final int hideDelayMs = 60000;

    Dialog skipSettingDialog = null;

    boolean stateSynced = false;
    boolean playRequested = false;
    Timer updateTimer = null;

    private int startPosition = 0;
    private boolean autoPlay = true;

    private boolean hasRatingOption = false;
    private boolean recordHistory = true;
    private boolean dmrDisconnected = false;

    boolean showingError = false;
    boolean resumeFlag = false;
    boolean durationUnknown = false;
    boolean mediaChanged = false;
    boolean loading = false;
    private String lastMediaUri = null;

    List<TaskRecord> chapters = new ArrayList<>();

    Timer hideTimer = null;
    boolean loaded = false;
    int retryCount = 5;
    private static final int retryDelayMs = 10000;

    private String mediaServerUdn = null;
    private String rendererUdn = null;
    private int ratingValue;
    boolean userSeeking = false;
    boolean pendingSeek = false;
    protected int pendingIndex = -1;
    boolean dragging = false;
    Runnable positionRefreshTask = new VideoSeekResetRunnable(this);
    private String playPosition;

    int selectedIndex = -1;
    int skipOffset = 0;
    private boolean skipForward = false;
    boolean skipStarted = false;
    private static final int nearEndThresholdMs = 3000;

    private Runnable pendingFinishTask = null;

    @Override
    protected void onAllBound() {
        super.onAllBound();

        mediaServerUdn = getDidlInfo().getDeviceUdn();
        rendererUdn = DmpHelper.getDmr();
        Bundle extras = getIntent().getExtras();
        restoreState(extras);

        hasRatingOption = extras.containsKey("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity.OPTION_RATING");
        if (hasRatingOption) {
            ratingValue = extras.getInt("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity.OPTION_RATING");
        }

        mediaChanged = false;
        skipStarted = false;
        loading = true;

        setupLayout();

        controlHelper = CustomizeFactory.createListSettings();
        controlHelper.onAttach(this);

        playState = null;
        stateSynced = false;

        boolean ret = controlPoint.initialize(this, this, this, getDidlInfo().getDidlXml(), getDidlInfo().getIndexInXml().intValue());
        if (ret == false) {
            showingError = true;
            savePlaybackPosition(getDidlInfo(), 0);
            scheduleRefresh();
        }

        loadChapters();

        startPosition = getIntent().getIntExtra("seekToMSec", 0);
        autoPlay = getIntent().getBooleanExtra("autoPlay", true);

        recordHistory = extras.getBoolean("recordingPlaybackHistory");
        saveHistory(playbackController.getCurrentMediaInfo(), startPosition);
    }

    private void scheduleHideControls() {
        cancelHideControls();
        getMainHandler().postDelayed(hideControlsTask, hideDelayMs);
    }

    private void cancelHideControls() {
        getMainHandler().removeCallbacks(hideControlsTask);
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.dmc_video_controller);
        super.setupLayout();

        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setDisplayShowCustomEnabled(true);
            bar.setCustomView(R.layout.dmc_actionbar);
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayUseLogoEnabled(false);
        }

        TextView rendererNameText = (TextView) findViewById(R.id.dmrName);
        rendererNameText.setText(dmrName);

        Button closeBtn = (Button) findViewById(R.id.pagebackButton);
        closeBtn.setOnClickListener(new CloseClickListener(this));
        closeBtn.requestFocus();

        skipBackButton = (Button) findViewById(R.id.buttonSkipBackward);
        skipPrevTimeText = (TextView) findViewById(R.id.skipPrevTime);
        skipBackButton.setOnClickListener(new RewindClickListener(this));

        playPauseButton = (Button) findViewById(R.id.buttonPlayPause);
        playPauseButton.setOnClickListener(new StopClickListener(this));

        skipForwardButton = (Button) findViewById(R.id.buttonSkipForward);
        skipNextTimeText = (TextView) findViewById(R.id.skipNextTime);
        skipForwardButton.setOnClickListener(new ForwardClickListener(this));

        muteButton = (Button) findViewById(R.id.buttonMute);
        muteButton.setOnClickListener(new AudioToggleListener(this));

        Button stopBtn = (Button) findViewById(R.id.buttonStop);
        stopBtn.setOnClickListener(new PauseClickListener(this));

        volumeButton = (Button) findViewById(R.id.buttonVolume);
        volumeButton.setOnClickListener(new VolumeToggleListener(this));

        prevContentButton = (Button) findViewById(R.id.buttonPrevContent);
        prevContentButton.setOnClickListener(new VideoPrevClickListener(this));

        nextContentButton = (Button) findViewById(R.id.buttonNextContent);
        nextContentButton.setOnClickListener(new VideoNextClickListener(this));

        positionBar = (SeekBar) findViewById(R.id.positionBar);
        positionBar.setOnSeekBarChangeListener(new VideoTimeSeekBarListener(this));

        seekBar = (SeekBar) findViewById(R.id.volumeBar);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new VideoVolumeSeekBarListener(this));

        Button rewCurButton = (Button) findViewById(R.id.RelayButton);
        rewCurButton.setOnClickListener(new VideoRewindClickListener(this));

        Button ffCurButton = (Button) findViewById(R.id.RelayBackButton);
        ffCurButton.setOnClickListener(new VideoForwardClickListener(this));

        skipIndicator = findViewById(R.id.SkipIndicator);
        skipIndicator.setVisibility(View.INVISIBLE);
        skipOffset = 0;

        TextView detailBtn = (TextView) findViewById(R.id.textDetail);
        detailBtn.setText(Html.fromHtml(getString(R.string.DetailInfoText)));
        updateDetailVisibility();

        detailBtn.setOnClickListener(new VideoDetailClickListener(this));

        prevChapterButton = (Button) findViewById(R.id.buttonPrevChapter);
        prevChapterButton.setOnClickListener(new VideoChapterPrevClickListener(this));

        nextChapterButton = (Button) findViewById(R.id.buttonNextChapter);
        nextChapterButton.setOnClickListener(new VideoChapterNextClickListener(this));

        if (chapters == null || chapters.size() == 0) {
            prevChapterButton.setVisibility(View.GONE);
            nextChapterButton.setVisibility(View.GONE);
        }

        setSeekControlsVisible(false);

        thumbnailView = (ImageView) findViewById(R.id.imageThumbnail);
        descriptionBlock = (ScrollView) findViewById(R.id.descriptionBlock);
        descriptionBlock.setVisibility(View.GONE);

        updateMediaDetails();

        updateSkipLabels();

        updatePlayPauseButton();

        controlPoint.refreshVolume();
        controlPoint.refreshMute();
    }

    protected void onPrevSkipPressed() {
        getMainHandler().removeCallbacks(prevSkipResetTask);
        prevSkipCount++;
        if (prevSkipCount > 5) {
            prevSkipCount = 1;
        }
        getMainHandler().postDelayed(prevSkipResetTask, 1000L);
    }

    private Runnable prevSkipResetTask = new VideoSeekRestoreRunnable(this);

    protected void onNextSkipPressed() {
        getMainHandler().removeCallbacks(nextSkipResetTask);
        nextSkipCount++;
        if (nextSkipCount > 5) {
            nextSkipCount = 1;
        }
        getMainHandler().postDelayed(nextSkipResetTask, 1000L);
    }

    int prevSkipCount = 0;
    int nextSkipCount = 0;

    private Runnable nextSkipResetTask = new SeekPositionRunnable(this);
    private Runnable hideSkipIndicatorTask = new ResetSeekStateRunnable(this);

    final void handlePlaybackEnd() {
        if (playbackController != null) {
            savePlaybackPosition(getDidlInfo(), position);
            if (timerActive) {
                cancelTimer();
            }
            // Past the first few seconds, go back to the start instead of the previous item
            if (duration > 0 && position > nearEndThresholdMs) {
                seekTo(0);
            } else {
                if (playbackController.getCurrentIndex() <= 0) {
                    seekTo(0);
                } else {
                    playRequested = true;
                    boolean ret = playbackController.previous();
                    if (ret == false) {
                    }
                }
            }
        }
    }

    final void handlePausedState() {
        if (playbackController != null && playbackController.canGoNext()) {
            savePlaybackPosition(getDidlInfo(), position);
            if (timerActive) {
                cancelTimer();
            }
            playRequested = true;
            boolean ret = playbackController.next();
            if (!ret) {
            }
        }
    }

    // Accumulates repeated skips in the same direction, wrapping after five steps
    void applySkip(boolean forward, int delta) {
        int prevOffset = skipOffset;
        if (!skipStarted) {
            skipForward = forward;
        }
        skipStarted = true;
        if (skipForward) {
            if (forward) {
                skipOffset += delta;
                if (skipOffset > getSkipNextSeconds() * 5) {
                    skipOffset = getSkipNextSeconds();
                }
            } else {
                skipOffset = delta;
            }
        } else {
            if (forward) {
                skipOffset = delta;
            } else {
                skipOffset += delta;
                if (skipOffset > getSkipPrevSeconds() * 5) {
                    skipOffset = getSkipPrevSeconds();
                }
            }
        }
        if (prevOffset == skipOffset) {
            return;
        }

        getMainHandler().removeCallbacks(hideSkipIndicatorTask);

        int imageRes = forward ? R.drawable.view_skip : R.drawable.view_back_skip;
        skipIndicator.setBackgroundResource(imageRes);
        skipForward = forward;

        Resources res = getResources();
        String unit = res.getString(R.string.skip_time_unit);
        String formatted = String.format(" %d", skipOffset) + unit;
        TextView skipText = (TextView) findViewById(R.id.skiptime);
        skipText.setText(formatted);
        skipIndicator.setVisibility(View.VISIBLE);

        getMainHandler().postDelayed(hideSkipIndicatorTask, 5000L);
    }

    final void updateSkipLabels() {
        TextView prevText = (TextView) findViewById(R.id.skipPrevTime);
        prevText.setText(String.format("%d", getSkipPrevSeconds()));
        TextView nextText = (TextView) findViewById(R.id.skipNextTime);
        nextText.setText(String.format("%d", getSkipNextSeconds()));
    }

    final void loadChapters() {
        String chapterUrl = null;
        setChapterButtonsVisible(false);
        boolean optionChapter = getIntent().getBooleanExtra("OptionDigaChapter", false);
        if (optionChapter) {
            Uri contentUri = null;
            if (getDidlInfo().getResourceUrl() != null) {
                contentUri = Uri.parse(getDidlInfo().getResourceUrl());
            }
            for (ResInfo ri : (List<ResInfo>) getDidlInfo().getResInfos()) {
                if (contentUri != null && contentUri.toString() != null && contentUri.toString().equals(ri.getUri())) {
                    chapterUrl = ri.getChapterList();
                    break;
                }
            }
            if (chapterUrl != null) {
                chapterLoader = new ChapterListParser();
                chapterLoader.fetch(chapterUrl, this);
                return;
            }
        }
        if (getDidlInfo().getChapterInfo() != null) {
            chapterLoader = new ContentChapterParser();
            chapterUrl = getDidlInfo().getChapterInfo();
            chapterLoader.fetch(chapterUrl, this);
        }
    }

    @Override
    public void onSuccess(String xml) {
        if (xml != null) {
            chapters.clear();
            boolean success = chapterLoader.parseXml(xml, chapters);
            if (success && chapters.size() > 0) {
                getMainHandler().post(new ShowStatusRunnable(this));
            }
        }
    }

    @Override
    public void onError(int errorId) {
        if (retryCount > 0) {
            --retryCount;
            getMainHandler().post(new ChapterLoadRunnable(this));
        }
    }

    protected void setChapterButtonsVisible(boolean visible) {
        int mode = visible ? View.VISIBLE : View.GONE;
        View prevView = findViewById(R.id.buttonPrevChapter);
        prevView.setVisibility(mode);
        View nextView = findViewById(R.id.buttonNextChapter);
        nextView.setVisibility(mode);
    }

    void setSeekControlsVisible(boolean showVolume) {
        if (volumeButton != null) {
            volumeButton.setBackgroundResource(R.drawable.volume);
        }
        View timeBlock = findViewById(R.id.positionBarBlock);
        timeBlock.setVisibility(showVolume ? View.GONE : View.VISIBLE);
        View volBlock = findViewById(R.id.volumeBarBlock);
        volBlock.setVisibility(showVolume ? View.VISIBLE : View.GONE);
    }

    private boolean setDescriptionText() {
        boolean found = false;
        TextView descText = (TextView) findViewById(R.id.textDescription);
        String desc = getDidlInfo().getDescription();
        String longDesc = getDidlInfo().getLongDescription();
        String txt = "";
        if (desc != null) {
            txt = ConfigStrings.getValue(desc);
        }
        if (longDesc != null) {
            if (!txt.equals("")) {
                txt += "\n\n";
            }
            txt += ConfigStrings.getValue(longDesc);
        }
        if (!txt.equals("")) {
            descText.setText(txt);
            found = true;
        }
        return found;
    }

    final void updateMediaDetails() {
        TextView titleText = (TextView) findViewById(R.id.textTitle);
        currentPositionText = (TextView) findViewById(R.id.textCurrentPosition);
        durationText = (TextView) findViewById(R.id.textDuration);
        titleText.setText(ConfigStrings.getValue(getDidlInfo().getTitle()));
        TextView dateText = (TextView) findViewById(R.id.textDate);
        String date = getDidlInfo().getScheduledStartTime();
        if (date == null) {
            date = getDidlInfo().getDate();
        }
        String txt = date != null ? TimeFormatter.formatDateTime(date) : "";
        dateText.setText(txt);
        TextView genreText = (TextView) findViewById(R.id.textGenre);
        String genre = getDidlInfo().getGenre();
        if (genre != null) {
            genreText.setText(ConfigStrings.getValue(genre));
        }
        // Protected content shows its description instead of a default thumbnail
        boolean isDrm = (getDidlInfo().getEncodedContentFormat() != null && (getDidlInfo().getEncodedContentFormat().equals("application/x-dtcp1") || getDidlInfo().getEncodedContentFormat().equals("application/x-dixim-encrypted-data"))) && setDescriptionText();

        if (thumbnailBitmap != null) {
            thumbnailView.setImageBitmap(thumbnailBitmap);
            thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnailView.invalidate();
            thumbnailView.setVisibility(View.VISIBLE);
            descriptionBlock.setVisibility(View.GONE);
        } else {
            try {
                URL url = new URL(getDidlInfo().getThumbnailUrl());
                BitmapLoadTask task = new BitmapLoadTask(url, thumbnailView);
                task.setTransform(new ThumbnailCallback(this));
                task.execute();
            } catch (MalformedURLException e) {
                if (isDrm) {
                    thumbnailView.setVisibility(View.GONE);
                    descriptionBlock.setVisibility(View.VISIBLE);
                } else {
                    int resId = R.drawable.dmc_thumb_video;
                    Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), resId);
                    thumbnailView.setImageBitmap(thumbBitmap);
                    thumbnailView.invalidate();
                }
            }
        }

        updatePlayPauseButton();

        duration = TimeFormatter.parseDuration(getDidlInfo().getDuration());
        positionBar.setMax(this.duration);

        durationText.setText(TimeFormatter.formatDuration(duration / 1000));
    }

    @Override
    protected void onReady() {
        if (!retryAllowed) {
            volumeButton.setBackgroundResource(R.drawable.volume_off);
            volumeButton.setEnabled(false);
        } else {
            volumeButton.setBackgroundResource(R.drawable.volume);
            volumeButton.setEnabled(true);
        }
    }

    final void updateSeekBar2() {
        if (playState != null && userSeeking == false && !dragging) {
            positionBar.setProgress(position);
            String txt = TimeFormatter.formatDuration(position / 1000);
            currentPositionText.setText(txt);

            if (playState.equals("STOPPED")) {
                positionBar.setEnabled(false);
                skipForwardButton.setEnabled(false);
                skipNextTimeText.setVisibility(View.INVISIBLE);
                skipBackButton.setEnabled(false);
                skipPrevTimeText.setVisibility(View.INVISIBLE);
            } else if (playState.equals("PLAYING")) {
                boolean live = isLive();
                if (live) {
                    positionBar.setEnabled(false);
                    skipForwardButton.setEnabled(false);
                    skipNextTimeText.setVisibility(View.INVISIBLE);
                    skipBackButton.setEnabled(false);
                    skipPrevTimeText.setVisibility(View.INVISIBLE);
                } else {
                    positionBar.setEnabled(true);
                    skipForwardButton.setEnabled(true);
                    skipNextTimeText.setVisibility(View.VISIBLE);
                    skipBackButton.setEnabled(true);
                    skipPrevTimeText.setVisibility(View.VISIBLE);
                }
            }
            if (dmrDisconnected) {
                positionBar.setEnabled(false);
            }
        }
    }

    final void updateDurationDisplay() {
        if (duration >= 0) {
            positionBar.setMax(duration);
            String durText = TimeFormatter.formatDuration(duration / 1000);
            durationText.setText(durText);
        }
    }

    final void updatePlayPauseButton() {
        if (playState != null && playState.equals("PLAYING")) {
            if (isLive()) {
                playPauseButton.setBackgroundResource(R.drawable.dmc_pause_off);
            } else if (!dmrDisconnected && controlsEnabled) {
                playPauseButton.setBackgroundResource(R.drawable.dmc_button_pause);
            } else {
                playPauseButton.setBackgroundResource(R.drawable.dmc_pause_off);
            }
        } else if (dmrDisconnected) {
            playPauseButton.setBackgroundResource(R.drawable.dmc_play_off);
        } else {
            if (!loading) {
                playPauseButton.setBackgroundResource(R.drawable.dmc_button_play);
            }
        }

        // While loading, the enabled state is left as it is
        if (playState != null && !playState.equals("NO_MEDIA_PRESENT")) {
            if (!loading) {
                playPauseButton.setEnabled(true);
            }
        } else {
            playPauseButton.setEnabled(false);
        }
    }

    @Override
    protected void onBindingChanged() {
        durationUnknown = false;
        setupLayout();
        startPositionTimer();
        startRefreshTimer();
        playRequested = false;
        if (autoPlay) {
            setControlsEnabled(false);
            controlPoint.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelHideControls();
        if (!showingError) {
            savePlaybackPosition(getDidlInfo(), position);
        }
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
        stopRefreshTimer();
    }

    @Override
    protected void onDestroy() {
        if (skipSettingDialog != null) {
            skipSettingDialog.dismiss();
        }
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
        if (chapterLoader != null) {
            chapterLoader.cancel();
        }
        chapterLoader = null;
        stopRefreshTimer();
        skipBackButton = null;
        playPauseButton = null;
        skipForwardButton = null;
        muteButton = null;
        volumeButton = null;
        prevContentButton = null;
        nextContentButton = null;
        positionBar = null;
        seekBar = null;
        thumbnailView = null;
        descriptionBlock = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (this.pendingFinishTask != null) {
            getMainHandler().removeCallbacks(this.pendingFinishTask);
            pendingFinishTask = null;
        }
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (dmrDisconnected == false) {
            if (!controlPoint.isPlaying()) {
                updateSeekBar2();
            }
        } else {
            controlHelper.onStart();
            setControlsEnabled(false);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.SkipSetting);
        if (item != null) {
            item.setVisible(true);
        }
        MenuItem seriesItem = menu.findItem(R.id.ContinuousPlayback);
        if (seriesItem != null) {
            seriesItem.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == R.id.SkipSetting) {
            showSkipSettingsDialog();
        } else if (item.getItemId() == R.id.ContinuousPlayback) {
            showContinuousPlaybackDialog();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void showSkipSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.menu_skip_setting);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.skip_setting, null);

        ArrayAdapter<String> prevAdapter = new ArrayAdapter<String>(DmcVideoControllerActivity.this, android.R.layout.simple_spinner_item);
        skipPrevOptions = getResources().getIntArray(R.array.skip_prev);
        for (int i = 0; i < skipPrevOptions.length; i++) {
            prevAdapter.add(Integer.toString(skipPrevOptions[i]) + getText(R.string.second));
        }
        ArrayAdapter<String> nextAdapter = new ArrayAdapter<String>(DmcVideoControllerActivity.this, android.R.layout.simple_spinner_item);
        skipNextOptions = getResources().getIntArray(R.array.skip_next);
        for (int i = 0; i < skipNextOptions.length; i++) {
            nextAdapter.add(Integer.toString(skipNextOptions[i]) + getText(R.string.second));
        }

        prevAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nextAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner prevSpinner = (Spinner) view.findViewById(R.id.spinner_prev);
        Spinner nextSpinner = (Spinner) view.findViewById(R.id.spinner_next);
        prevSpinner.setAdapter(prevAdapter);
        nextSpinner.setAdapter(nextAdapter);
        prevSpinner.setSelection(findSkipPrevIndex());
        nextSpinner.setSelection(findSkipNextIndex());
        prevSpinner.setPromptId(R.string.skip_setting_prev);
        nextSpinner.setPromptId(R.string.skip_setting_next);

        prevSpinner.setOnItemSelectedListener(new SkipPrevSelectionListener(this));
        nextSpinner.setOnItemSelectedListener(new SkipNextSelectionListener(this));

        builder.setNegativeButton(R.string.back, new ClearDialogClickListener(this));
        builder.setView(view);
        skipSettingDialog = builder.show();
    }

    private int findSkipPrevIndex() {
        int skipCount = getSkipPrevSeconds();
        for (int i = 0; i < skipPrevOptions.length; i++) {
            if (skipCount == skipPrevOptions[i]) {
                return i;
            }
        }
        return 0;
    }

    private int findSkipNextIndex() {
        int skipCount = getSkipNextSeconds();
        for (int i = 0; i < skipNextOptions.length; i++) {
            if (skipCount == skipNextOptions[i]) {
                return i;
            }
        }
        return 0;
    }

    final int getSkipPrevSeconds() {
        int val = settingsStore.getInt(getContentResolver(), "SKIP_PREV");
        return val == -1 ? 10 : val;
    }

    final int getSkipNextSeconds() {
        int val = settingsStore.getInt(getContentResolver(), "SKIP_NEXT");
        return val == -1 ? 30 : val;
    }

    final boolean isContinuousPlayback() {
        return getContinuousPlaybackSetting() == 1;
    }

    private int getContinuousPlaybackSetting() {
        int val = settingsStore.getInt(getContentResolver(), "VIDEO_CONTINUOUS");
        return val == -1 ? 0 : val;
    }

    private void showContinuousPlaybackDialog() {
        String[] entries = getResources().getStringArray(R.array.continuous_playback);
        int checked = getContinuousPlaybackSetting();
        AlertDialog.Builder builder = new AlertDialog.Builder(DmcVideoControllerActivity.this);
        builder.setTitle(R.string.menu_continuous_playback);
        builder.setSingleChoiceItems(entries, checked, new ContinuousPlaybackListener(this));
        builder.setNegativeButton(R.string.cancel, new DialogDismissListener(this));
        builder.show();
    }

    final void startPositionTimer() {
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        updateTimer = new Timer(false);
        updateTimer.schedule(new PollingTask(this), 2000L, 200L);
    }

    final void startHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new Timer(false);
        hideTimer.schedule(new VolumeResetTask(this), 2000L);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (hideTimer != null) {
            startHideTimer();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean setPlayState(String newState) {
        boolean changed = super.setPlayState(newState);
        if (changed) {
            if (newState.equals("PLAYING")) {
                if (autoPlay) {
                    if (startPosition > 0) {
                        seekTo(startPosition);
                    }
                    startPosition = 0;
                    autoPlay = false;
                }
                timerActive = false;
                loading = false;
            }
            getMainHandler().post(new PlaybackStateRefresher(this));
        }
        return changed;
    }

    @Override
    public void onPositionUpdate(int id, String relativeTime, String duration, String absoluteTime, String currentUri) {
        final int threshold = 3000;
        if (!userSeeking && updateTimer != null && this.playState != null && !this.playState.equals("STOPPED") && !this.playState.equals("NO_MEDIA_PRESENT")) {
            this.playPosition = relativeTime;
            if (!durationUnknown) {
                this.position = TimeFormatter.parseDuration(this.playPosition);
            }
            if (duration != null) {
                this.duration = TimeFormatter.parseDuration(duration);
                getMainHandler().post(new RefreshViewRunnable(this));
            }

            boolean nearingEnd = controlPoint.isPlaying() && this.duration >= threshold && this.duration - this.position < threshold;
            if (nearingEnd && !this.timerActive) {
                startDelayedResume(threshold);
            }

            getMainHandler().post(new PlaybackResetRunnable(this));

            // A different URI than the last one means the renderer switched content
            if (mediaChanged) {
                boolean match = currentUri != null && currentUri.equals(this.lastMediaUri);
                if (!match) {
                    mediaChanged = false;
                    this.lastMediaUri = currentUri;
                }
            } else if (this.lastMediaUri == null) {
                this.lastMediaUri = currentUri;
            } else if (!this.lastMediaUri.equals(currentUri)) {
                getMainHandler().post(new ConnectErrorRunnable(this));
            }
        }
    }

    @Override
    public boolean isInvalidActionOnPlay(ErrorType error) {
        super.isInvalidActionOnPlay(error);
        if (volumeButton != null) {
            retryAllowed = false;
            onReady();
        }
        return true;
    }

    @Override
    public boolean isInvalidActionOnStop(ErrorType error) {
        super.isInvalidActionOnStop(error);
        if (muteButton != null) {
            invalidActionEnabled = false;
            updateMuteButton(localPlayback);
        }
        updating = false;
        return true;
    }

    @Override
    public boolean isInvalidActionAllowed(ErrorType errorType) {
        if (super.isInvalidActionAllowed(errorType)) {
            invalidActionEnabled = false;
            updateMuteButton(localPlayback);
            Toast.makeText(this, R.string.not_supported_action, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public boolean isNoneAction(ErrorType errorType) {
        if (super.isNoneAction(errorType)) {
            scheduleHideControls();
            return true;
        } else {
            cancelHideControls();
            savePlaybackPosition(getDidlInfo(), position);
            showingError = true;
            scheduleRefresh();
            return false;
        }
    }

    void setControlsEnabled(boolean enabled) {
        if (enabled) {
            dmrDisconnected = false;
            controlHelper.onStop();
            if (isLive()) {
                skipForwardButton.setEnabled(false);
                skipNextTimeText.setVisibility(View.INVISIBLE);
                skipBackButton.setEnabled(false);
                skipPrevTimeText.setVisibility(View.INVISIBLE);
                playPauseButton.setEnabled(false);
                positionBar.setEnabled(false);
                prevContentButton.setEnabled(enabled);
                nextContentButton.setEnabled(enabled);
                return;
            }
            skipForwardButton.setEnabled(true);
            skipNextTimeText.setVisibility(View.VISIBLE);
            skipBackButton.setEnabled(true);
            skipPrevTimeText.setVisibility(View.VISIBLE);
        } else {
            dmrDisconnected = true;
            controlHelper.onStart();
            skipForwardButton.setEnabled(false);
            skipNextTimeText.setVisibility(View.INVISIBLE);
            skipBackButton.setEnabled(false);
            skipPrevTimeText.setVisibility(View.INVISIBLE);
            if (controlPoint.isPlaying()) {
                playPauseButton.setBackgroundResource(R.drawable.dmc_pause_off);
            } else {
                playPauseButton.setBackgroundResource(R.drawable.dmc_play_off);
            }

            if (controlPoint.checkCompatibility(mediaServerUdn, rendererUdn) == true) {
                getMainHandler().postDelayed(new PlayingStateRunnable(this), 1000L);
            }
        }
        playPauseButton.setEnabled(enabled);

        skipForwardButton.setEnabled(enabled);
        skipNextTimeText.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        skipBackButton.setEnabled(enabled);
        skipPrevTimeText.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        prevContentButton.setEnabled(enabled);
        nextContentButton.setEnabled(enabled);
        positionBar.setEnabled(enabled);
    }

    @Override
    public boolean matches(MediaInfo info) {
        if (info == null
                || info.getResourceUrl() == null
                || info.getResourceMimetype() == null) {
            return false;
        }
        if (!info.isVideoItem()) {
            return false;
        }
        // A rating option of 17 allows every rating
        if (hasRatingOption && ratingValue != 17) {
            Integer rating = info.getRating();
            if (rating != null && ratingValue < rating.intValue()) {
                return false;
            }
        }
        return true;
    }

    final void updateDetailVisibility() {
        DidlObjectInfo didl = getDidlInfo();
        if (didl.isContainer()) {
        }
        String format = didl.getEncodedContentFormat();
        boolean primary = false;
        if (format == null) {
            primary = true;
        } else if (!format.equals("application/x-dtcp1")) {
            if (!format.contains("application/x-dixim-encrypted")) {
                primary = true;
            }
        }
        if (primary) {
            View view = findViewById(R.id.textDetail);
            view.setVisibility(primary ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemSelected(MediaInfo info) {
        if (playbackController != null) {
            setDidlInfo((DidlObjectInfo) playbackController.getCurrentMediaInfo());
            if (getDidlInfo() != null) {
                getMainHandler().post(new MediaLoadedRunnable(this, info));
            }
        }
    }

    void startDelayedResume(int delay) {
        if (!playRequested) {
            playRequested = true;
            cancelTimer();
            timerActive = true;
            timer = new Timer(false);
            timer.schedule(new ProgressTimerTask(this), delay);
        }
    }

    final void togglePlayPause() {
        if (playState == null) {
            return;
        }
        if (playState.equals("NO_MEDIA_PRESENT")) {
            return;
        } else if (playState.equals("PLAYING") && !controlsEnabled) {
            return;
        } else {
            if (isLive() && controlPoint.isPlaying()) {
                return;
            }
            setControlsEnabled(false);
            if (playState.equals("PLAYING")) {
                if (timerActive) {
                    cancelTimer();
                }
                controlPoint.pause();
            } else {
                showingError = false;
                final int threshold = 3000;
                boolean resumeCheck = duration >= threshold && duration - position < threshold;
                if (resumeCheck && !timerActive) {
                    stateSynced = false;
                    startDelayedResume(threshold);
                }
                controlPoint.play();
            }
        }
    }

    void saveHistory(DidlObjectInfo didl, int bookmark) {
        if (!recordHistory || didl == null)
            return;

        String bookmarkStr = String.valueOf(bookmark);
        String rating = didl.getRating() == null ? null : didl.getRating().toString();
        String date = didl.getScheduledStartTime();
        if (date == null) {
            date = didl.getDate();
        }
        PlaybackHistoryStore.saveVideoHistory(getContentResolver(), didl.getDeviceUdn(),
                didl.getObjectId(), didl.getTitle(), date, didl.getDuration(),
                didl.getAlbum(), didl.getChannelName(), bookmarkStr, rating);
    }

    final synchronized void savePlaybackPosition(DidlObjectInfo didl, int bookmark) {
        if (didl != null) {
            String bookmarkStr = String.valueOf(bookmark);
            PlaybackHistoryStore.updateResumePoint(getContentResolver(), didl.getDeviceUdn(), didl.getObjectId(), bookmarkStr);
        }
    }

    @Override
    public void onTransportError(String errorCode) {
        if (errorCode != null) {
            if (errorCode.equals("PAUSE")) {
                getMainHandler().post(new StateResetRunnable(this));
            }
        }
    }

    final void restorePlaybackState() {
        durationUnknown = false;
        this.launchRelay(this.resumeFlag, getDidlInfo());
    }

    final boolean isLive() {
        return getDidlInfo().isVideoBroadcast();
    }
}
