/*
 * Runs full-screen video playback for one media item and moves through its playlist. onCreate
 * reads the item's metadata, player options and playlist from the intent extras and builds the
 * control overlay. onResume creates a player for the item, and onPrepared seeks it to the stored
 * start position and starts it. The player reports preparation, completion, errors, state and size
 * changes back to this activity. Shared fields such as player, playMode, continuousState,
 * startPosition and playbackFinished carry state across these callbacks: onPause saves the
 * position and releases the player, and onResume builds a new one. Several Timers and Handler
 * tasks hide the overlay after a delay, and key and touch input restarts them.
 */
package com.belrobex.dixim.android.player;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belrobex.dixim.android.definitions.DmpSettingsContract;
import com.belrobex.dixim.android.mediaplayer.MediaPlayerImpl;
import com.belrobex.dixim.android.mediaplayer.MediaSource;
import com.belrobex.dixim.android.mediaplayer.OnCompletionListener;
import com.belrobex.dixim.android.mediaplayer.OnErrorListener;
import com.belrobex.dixim.android.mediaplayer.OnPrepareListener;
import com.belrobex.dixim.android.mediaplayer.OnStateChangedListener;
import com.belrobex.dixim.android.mediaplayer.OnVideoSizeChangedListener;
import com.belrobex.dixim.android.mediaplayer.Player;
import com.belrobex.dixim.android.mediaplayer.PlayerState;
import com.belrobex.dixim.android.mediaplayer.SizedSurfaceView;
import com.belrobex.dixim.android.mediaplayer.StreamingMediaPlayer;
import com.belrobex.dixim.android.util.ActivityRunnable;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DlnaFlags;
import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.PlayList;
import com.belrobex.dixim.android.util.PlayerSettings;
import com.belrobex.dixim.android.util.PlaybackHistoryStore;
import com.belrobex.dixim.android.util.PlaylistInfo;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.SkipPredicate;
import com.belrobex.dixim.android.util.TimeFormatter;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

/**
 * Implements the player listener interfaces so that one activity receives every callback from
 * whichever Player implementation createPlayer picks.
 */
public class VideoPlayerActivity extends Activity implements OnCompletionListener,
                                                             OnErrorListener, OnPrepareListener,
                                                             OnStateChangedListener, OnVideoSizeChangedListener {
  /**
   * Static arrays of skip lengths in seconds, loaded from resources by showSkipSettingDialog;
   * getSkipPrevIndex and getSkipNextIndex read them, so the dialog loads them before selecting
   * spinner items.
   */
  static int[] skipPrevValues;
  static int[] skipNextValues;

  /**
   * State for moving between items: NONE means no choice has been recorded yet, PLAYING makes
   * onPrepared start the next item, and PAUSED makes onPrepared leave it stopped and then reset
   * the state to NONE.
   */
  private static final int CONTINUOUS_NONE = 0;
  private static final int CONTINUOUS_PLAYING = 1;
  private static final int CONTINUOUS_PAUSED = 2;

  /**
   * Delay in milliseconds before hideControlsTask runs, posted by scheduleHideControls (60
   * seconds).
   */
  private static final int controlsTimeoutMs = 60000;

  private static final int indicatorTimeoutMs = 10000;

  /**
   * Bundle keys for onSaveInstanceState; onCreate reads them back and lets them override the
   * intent's values.
   */
  private static final String KEY_PLAY_START_POSITION = "playStartPosition";

  private static final String KEY_STATE_CONTINUOUS_PLAYING = "stateContinuousPlaying";

  /**
   * System UI visibility flags need API level 14; the layout-stable and fullscreen flags used in
   * setSystemUiVisible need level 16.
   */
  private static final boolean hasSystemUiVisibility = Build.VERSION.SDK_INT >= 14;

  private static final boolean hasImmersiveMode = Build.VERSION.SDK_INT >= 16;

  /**
   * Static and defaulting to true, then overwritten from the "isIgnoreDLNAMode" extra in onCreate.
   * While true, useAlternatePlayer always returns false and MediaPlayerImpl receives false as its
   * second argument.
   */
  private static boolean ignoreDlnaMode = true;

  /**
   * Fast forward and rewind speeds as numerator/denominator pairs (2x, 10x, 50x). nextPlaySpeed
   * steps through them in order and wraps to the first.
   */
  private static final Size[] playSpeedSteps = {
      new Size(2, 1), new Size(10, 1), 
      new Size(50, 1) };

  /**
   * DLNA.ORG_PN profile values that make createPlayer choose StreamingMediaPlayer, provided
   * ignoreDlnaMode is false.
   */
  private static final String supportedProfiles[] = {"AVC_MP4_BL_CIF15_AAC_520"};

  private WindowManager windowManager;

  /**
   * Filled in onCreate and again in onConfigurationChanged, because onTouchEvent compares touch
   * positions against its height.
   */
  private Point displaySize = new Point();

  private SizedSurfaceView videoView = null;

  /**
   * Null whenever no player exists, for example after releasePlayer. Most queries check for null
   * first, but playNextItem, playPreviousItem and applyPlayMode call the player directly.
   */
  Player player = null;

  /**
   * Re-inflated on each configuration change; setupControllerViews removes the previous instance
   * so that only one controller is attached to the root.
   */
  private View controllerView = null;

  private RelativeLayout controlLayout;

  View waitProgressView;

  TextView progressMessageText;

  boolean menuVisible;

  private ActionBar actionBar;

  /**
   * NONE during normal-speed playback; FF, REW, SLOW and SLOWBACKWARD mark trick play. In trick
   * play the overlay hide timer and the preparing text are suppressed.
   */
  private SeekMode playMode;

  /**
   * Position in playSpeedSteps for the current trick mode; it returns to 0 whenever the mode
   * changes.
   */
  private int speedIndex;
  
  private TextView playSpeedText;

  private View playPauseButton;

  private View backSkipButtonArea;

  private View forwardSkipButtonArea;

  private Button prevContentsButton;

  private Button nextContentsButton;

  private View playPauseButtonArea;

  private View ffButtonArea;

  private View rewButtonArea;

  /**
   * True between onPause and onResume; onError reads it so that no error dialog appears while the
   * activity is in the background.
   */
  boolean isPaused;

  /**
   * When true, the volume area replaces the position area, focus links point at the volume bar,
   * and volume keys go to adjustVolume.
   */
  boolean controlsLocked = false;

  private Button bitrateButton;

  private Button pageBackButton;

  private Button relayButton;

  View skipIndicatorView;

  Button muteButton;

  Button volumeButton;

  /**
   * Tracks whether this screen muted the music stream. onPause unmutes the system stream but keeps
   * this flag, so that onResume can mute it again.
   */
  boolean isMuted = false;

  private SeekBar positionSeekBar;

  TextView currentPositionText;

  private TextView durationText;

  SeekBar volumeSeekBar;

  AudioManager audioManager;

  Handler uiHandler = new Handler();

  Handler skipHandler = new Handler();

  Handler seekHandler = new Handler();

  private MenuHelper optionsMenuHelper = new MenuHelper();

  /**
   * Player settings read by key from a content provider; a value of -1 means the key is unset, and
   * the getters then use their own defaults.
   */
  PlayerSettings settingsStore = new PlayerSettings(DmpSettingsContract.playerSettingsUri);

  /**
   * Handler used for every delayed hide task and for posting text and error runnables in this
   * activity.
   */
  Handler taskHandler = new Handler();

  MediaInfo mediaInfo;

  /**
   * Compared with the item's device UDN by isFromLocalDms, which suppresses the preparing message
   * for local sources.
   */
  String localDmsUdn;

  /**
   * Resume position in milliseconds. It comes from the "seekToMSec" extra or the saved state, is
   * refreshed by savePlaybackPosition, and is cleared to 0 by showResumeFailure.
   */
  int startPosition = 0;

  private PhoneStateMonitor playbackSession = null;

  PlayList playlistController = null;

  /**
   * Two alternative skip filters; attachPlaylistItemListener and attachPlaylistListener install
   * one or the other on the playlist controller before each move.
   */
  protected SkipPredicate playlistItemListener = null;

  protected SkipPredicate playlistListener = null;

  int continuousState = CONTINUOUS_NONE;

  private boolean recordPlaybackHistory = true;

  PlaylistInfo playlistInfo = null;

  /**
   * Set when an item completes or fails. While set, applyPlayMode ignores FF and SLOW, and
   * savePlaybackPosition does not overwrite the stored resume point.
   */
  boolean playbackFinished = false;

  /**
   * Cleared in onCreate; when true, startPlayback goes straight on to prepareAndStart.
   */
  boolean resumeOnCreate;

  /**
   * Seconds accumulated by repeated skip presses, shown in the skip indicator; resetSkipState sets
   * it back to 0.
   */
  int skipOffset = 0;

  /**
   * Direction of the current skip run, fixed by its first press and then updated whenever the
   * displayed value changes.
   */
  private boolean skipForward = false;

  boolean skipStarted = false;

  int pendingSkip = 0;

  /**
   * Posted by scheduleHideControls after controlsTimeoutMs and removed by cancelHideControls.
   */
  private ActivityRunnable hideControlsTask = new VideoProgressChecker(this, this);

  /**
   * Each of the three timers is replaced by a new Timer whenever it is restarted, because a
   * cancelled java.util.Timer cannot schedule tasks again; onPause cancels all three and sets them
   * to null.
   */
  Timer progressTimer;

  Timer controlsHideTimer;

  Timer overlayHideTimer;

  /**
   * Counts quick presses from 1 to 5 and then wraps back to 1; it returns to 0 when the pending
   * hide task is cancelled.
   */
  int volumeStepCount = 0;

  /**
   * Posted with a 1-second delay by stepForwardSkip, which also removes any earlier copy first.
   */
  private Runnable hideVolumeIndicatorTask = new SeekBackwardRunnable(this);

  int positionStepCount = 0;

  /**
   * Posted with a 1-second delay by stepBackwardSkip.
   */
  private Runnable hidePositionIndicatorTask = new SeekForwardRunnable(this);

  /**
   * Posted with a 1-second delay by showSkipIndicator each time the displayed skip value changes.
   */
  private Runnable hideSkipIndicatorTask = new HideControlsRunnable(this);

  /**
   * Removes any pending copy first, so only one hide task is queued and the 60-second delay counts
   * from the latest call.
   */
  private void scheduleHideControls() {
    cancelHideControls();
    taskHandler.postDelayed(hideControlsTask, controlsTimeoutMs);
  }

  final void cancelHideControls() {
    taskHandler.removeCallbacks(hideControlsTask);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The window feature must be requested before initWindow calls setContentView; Android rejects
    // feature requests made after content has been set.
    super.onCreate(savedInstanceState);
    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    windowManager.getDefaultDisplay().getSize(displaySize);
    if (Build.VERSION.SDK_INT >= 11) {
      requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    }
    playMode = SeekMode.NONE;
    resumeOnCreate = false;
    skipStarted = false;
    initWindow();
    // The launching intent must carry extras; this method dereferences them without a null check.
    final Bundle extras = getIntent().getExtras();
    recordPlaybackHistory = extras.getBoolean("recordingPlaybackHistory");
    // mediaInfo must be set before bindControlListeners, which reads it to fill the duration text
    // and the relay button state.
    mediaInfo = new MediaInfo(extras);
    ignoreDlnaMode = extras.getBoolean("isIgnoreDLNAMode", true);
    localDmsUdn = extras.getString("localDmsUdn");
    bindControlListeners();
    playlistInfo = (PlaylistInfo) extras.getSerializable("palylistInfo");
    // The playlist controller is built from the same extras and playlist info; its listeners are
    // attached right after it is created.
    playlistController = PlayList.create(this, extras, playlistInfo);
    registerPlaylistListeners();
    // updateTitle depends on ConfigStrings, so this init has to come first. On failure finish()
    // only schedules the close, so the rest of onCreate still runs.
    try {
      ConfigStrings.init(VideoPlayerActivity.this, R.xml.aribword);
    } catch (final Exception e) {
      e.printStackTrace();
      setResult(RESULT_CANCELED);
      finish();
    }
    initPlaybackSession();
    updateTitle();
    continuousState = CONTINUOUS_NONE;
    startPosition = extras.getInt("seekToMSec", 0);
    // When the activity is recreated, the saved state takes priority over the intent's seek
    // position; a missing key reads as 0, which gives CONTINUOUS_NONE and a start from the
    // beginning.
    if (savedInstanceState != null) {
      continuousState = savedInstanceState.getInt(KEY_STATE_CONTINUOUS_PLAYING);
      startPosition = savedInstanceState.getInt(KEY_PLAY_START_POSITION);
      
    }
    updateBitrateLabel();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // displaySize is refreshed because the display dimensions can change with the new
    // configuration.
    windowManager.getDefaultDisplay().getSize(displaySize);
    // The controller is inflated again for the new configuration, and its new views then need
    // listeners. bindControlListeners hides the overlay and the system UI, so during trick play
    // both are shown again and the progress timer is restarted.
    setupControllerViews();
    bindControlListeners();
    if (playMode != SeekMode.NONE) {
      showControls();
      startProgressTimer();
      setSystemUiVisible(true);
    }
    updateControlsVisibility();
    updateControlEnabledState();
  }

  private void initWindow() {
    // Adds a window flag before setContentView sets the content layout.
    getWindow().addFlags(0x00000400);
    setContentView(R.layout.video);
    waitProgressView = findViewById(R.id.waitProgress);
    progressMessageText = (TextView) findViewById(R.id.textProgressMessage);
    menuVisible = false;
    // getActionBar returns null when the theme has no action bar; actionBar then stays null, and
    // setSystemUiVisible uses it below API 16.
    final ActionBar bar = getActionBar();
    if (bar != null) {
      bar.setDisplayShowCustomEnabled(true);
      bar.setCustomView(R.layout.video_header);
      bar.setDisplayShowHomeEnabled(false);
      bar.setDisplayShowTitleEnabled(false);
      bar.setDisplayUseLogoEnabled(false);
      bar.addOnMenuVisibilityListener(new VideoMenuVisibilityListener(this));
      actionBar = bar;
    }
    setupControllerViews();
    videoView = (SizedSurfaceView) findViewById(R.id.VideoView);
    // surfaceCallback is a field initializer, so it exists before onCreate runs and can be
    // registered here.
    videoView.getHolder().addCallback(surfaceCallback);
    videoView.setFocusable(false);
  }

  private void setupControllerViews() {
    final LayoutInflater inflater = getLayoutInflater();
    final RelativeLayout root = (RelativeLayout) findViewById(R.id.videoroot);
    // Removing the previous controller first prevents two overlays from stacking after a
    // configuration change.
    if (controllerView != null) {
      root.removeView(controllerView);
    }
    controllerView = inflater.inflate(R.layout.video_controller, root, false);
    root.addView(controllerView);
    controllerView.setFocusable(true);
    controllerView.requestFocus();
    // The lookups below go through the activity after addView, so they resolve to views in the
    // newly inflated controller.
    playPauseButton = findViewById(R.id.PlayPauseButton);
    playPauseButtonArea = findViewById(R.id.PlayPauseButtonArea);
    backSkipButtonArea = findViewById(R.id.backSkipButtonArea);
    forwardSkipButtonArea = findViewById(R.id.forwardSkipButtonArea);
    prevContentsButton = (Button) findViewById(R.id.PrevContentsButton);
    nextContentsButton = (Button) findViewById(R.id.NextContentsButton);
    ffButtonArea = findViewById(R.id.ffButtonArea);
    rewButtonArea = findViewById(R.id.rewButtonArea);
    playSpeedText = (TextView) findViewById(R.id.playSpeedTextView);
    playSpeedText.setText("");
    muteButton = (Button) findViewById(R.id.MuteButton);
    muteButton.setBackgroundResource(isMuted ? R.drawable.mute_on_stateful : R.drawable.mute_stateful);
    volumeButton = (Button) findViewById(R.id.VolumeButton);
    pageBackButton = (Button) findViewById(R.id.pagebackButton);
    bitrateButton = (Button) findViewById(R.id.BitrateButton);
    skipIndicatorView = findViewById(R.id.SkipIndicator);
    positionSeekBar = (SeekBar) findViewById(R.id.SeekBar);
    positionSeekBar.setFocusable(false);
    currentPositionText = (TextView) findViewById(R.id.CurrentPosition);
    durationText = (TextView) findViewById(R.id.Duration);
    volumeSeekBar = (SeekBar) findViewById(R.id.VolBar);
    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    // The volume bar uses the music stream's own step range, so its progress maps one-to-one to
    // stream volume steps.
    volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    // The chapter areas are made invisible every time the controller is built, but they keep their
    // layout space.
    findViewById(R.id.PrevChapterArea).setVisibility(View.INVISIBLE);
    findViewById(R.id.NextChapterArea).setVisibility(View.INVISIBLE);
    updateBitrateLabel();
    updateSkipLabels();
  }

  final void updateSkipLabels() {
    final TextView prevSkip = (TextView) findViewById(R.id.skipPrevTime);
    // Shows whole seconds taken from the settings, or the defaults of 10 and 30 when the settings
    // are unset.
    prevSkip.setText(String.format("%d", getSkipPrevSeconds()));
    final TextView nextSkip = (TextView) findViewById(R.id.skipNextTime);
    nextSkip.setText(String.format("%d", getSkipNextSeconds()));
  }

  /**
   * Stops a pending position indicator hide and resets its press counter, so the next press counts
   * from 1 again.
   */
  final void cancelPositionIndicatorHide() {
    taskHandler.removeCallbacks(hidePositionIndicatorTask);
    positionStepCount = 0;
  }

  final void cancelVolumeIndicatorHide() {
    taskHandler.removeCallbacks(hideVolumeIndicatorTask);
    volumeStepCount = 0;
  }

  final void cancelIndicatorHides() {
    cancelPositionIndicatorHide();
    cancelVolumeIndicatorHide();
  }

  /**
   * Runs after setContentView installs the layout; the listener can only be registered on API 14
   * and above.
   */
  @Override
  public void onContentChanged() {
    super.onContentChanged();
    final View contentView = findViewById(android.R.id.content);
    if (hasSystemUiVisibility) {
      contentView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
    }
  }

  @TargetApi(16)
  final void setSystemUiVisible(boolean visible) {
    // Below API 16 the action bar is toggled directly, which requires actionBar to be non-null.
    if (!hasImmersiveMode) {
      if (visible) {
        actionBar.show();
      } else {
        actionBar.hide();
      }
    }
    if (hasSystemUiVisibility) {
      int flags = 0;
      if (hasImmersiveMode) {
        // On API 16 and above the layout flags are kept in both states, so the content layout does
        // not move when the bars appear or disappear.
        flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      }
      // Hiding adds low-profile and hide-navigation, plus fullscreen on API 16 and above. For
      // example, hiding on API 16 sets all six flags, while showing keeps only the three layout
      // flags.
      if (!visible) {
        flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (hasImmersiveMode) {
          flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
      }
      final View contentView = findViewById(android.R.id.content);
      contentView.setSystemUiVisibility(flags);
    }
  }

  private void bindControlListeners() {
    // Every listener holds this activity and is re-created on each call, because
    // setupControllerViews replaces the views.
    playPauseButtonArea.setOnClickListener(new NextClickListener(this));
    backSkipButtonArea.setOnClickListener(new RewindClickListener(this));
    forwardSkipButtonArea.setOnClickListener(new FastForwardClickListener(this));
    prevContentsButton.setOnClickListener(new TogglePlayClickListener(this));
    nextContentsButton.setOnClickListener(new VideoPlayClickListener(this));
    rewButtonArea.setOnClickListener(new RewindOrSlowBackwardClickListener(this));
    ffButtonArea.setOnClickListener(new FastForwardOrSlowClickListener(this));
    muteButton.setOnClickListener(new ControlsClickListener(this));
    volumeButton.setOnClickListener(new VideoVolumeToggleClickListener(this));
    pageBackButton.setOnClickListener(new ConfirmResultClickListener(this));
    positionSeekBar.setOnSeekBarChangeListener(new PlaybackSeekBarListener(this));
    volumeSeekBar.setOnSeekBarChangeListener(new VideoVolumeSeekBarListener(this));
    relayButton = (Button) findViewById(R.id.RelayButton);
    relayButton.setOnClickListener(new ReturnResultClickListener(this));
    updateRelayButton();
    // The bitrate button is hidden on every bind, whatever updateBitrateLabel writes into it.
    findViewById(R.id.BitrateButton).setVisibility(View.GONE);
    controlLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_Control);
    controlLayout.setVisibility(View.GONE);
    setSystemUiVisible(false);
    // sortDiximEncryptedFirst is treated as a duration in milliseconds, like player.getDuration,
    // and dividing by 1000 gives the seconds that formatDuration expects.
    durationText.setText(TimeFormatter.formatDuration(mediaInfo.sortDiximEncryptedFirst() / 1000));
  }

  final void updateRelayButton() {
    // INVISIBLE rather than GONE keeps the relay button's space in the layout while a remote
    // device is connected.
    relayButton.setVisibility(mediaInfo.isRemoteDeviceConnected() ? View.INVISIBLE : View.VISIBLE);
  }

  /**
   * Adds up repeated skip presses in one direction and shows the total. With a 30-second next
   * setting and skipping 30, forward presses give 30, 60, 90, 120, 150, and then 180 exceeds 5 ×
   * 30, so the total wraps back to 30. A press in the other direction restarts the total at that
   * press's amount.
   */
  final void showSkipIndicator(boolean forward, int skipping) {
    final int oldSkip = skipOffset;
    if (!skipStarted) {
      skipForward = forward;
    }
    skipStarted = true;
    if (skipForward) {
      if (forward) {
        skipOffset += skipping;
        if (skipOffset > (getSkipNextSeconds() * 5)) {
          skipOffset = getSkipNextSeconds();
        }
      } else {
        skipOffset = skipping;
      }
    } else if (forward) {
      skipOffset = skipping;
    } else {
      skipOffset += skipping;
      if (skipOffset > (getSkipPrevSeconds() * 5)) {
        skipOffset = getSkipPrevSeconds();
      }
    }
    // The indicator and its 1-second hide task are refreshed only when the value actually changes;
    // a press that leaves skipOffset the same does not extend the display.
    if (oldSkip != skipOffset) {
      taskHandler.removeCallbacks(hideSkipIndicatorTask);
      final int skipIconId = forward ? R.drawable.view_skip : R.drawable.view_back_skip;
      skipIndicatorView.setBackgroundResource(skipIconId);
      skipForward = forward;
      final String unit = getResources().getString(R.string.player_skip_time_unit);
      final String skipTime = String.valueOf(skipOffset) + unit;
      ((TextView) findViewById(R.id.skiptime)).setText(skipTime);
      skipIndicatorView.setVisibility(View.VISIBLE);
      taskHandler.postDelayed(hideSkipIndicatorTask, 1000);
    }
  }

  /**
   * Clears the accumulated skip offset, so the next skip press starts a new count.
   */
  final void resetSkipState() {
    skipOffset = 0;
    skipStarted = false;
  }

  /**
   * Three listeners are attached to the controller for good; the two skip filters are only created
   * here and are installed later by the attach methods.
   */
  private void registerPlaylistListeners() {
    playlistController.setPlayListListener(new MediaInfoListener(this));
    playlistController.setMediaFilter(new MediaPlayableFilter(this));
    playlistController.setIndexListener(new MediaEventListener(this));
    playlistItemListener = new PrepareCheckListener(this);
    playlistListener = new ResumeCheckListener(this);
  }

  /**
   * Finds the ResInfo whose URI string equals the current resource URL and shows its formatted
   * bitrate after a prefix. "---" appears when nothing matches or the match has no bitrate. The
   * button is looked up on demand in case this runs before setupControllerViews has found it.
   */
  final void updateBitrateLabel() {
    final String bitrateLabel = getString(R.string.res_selector_dialog_item_about) + " ";
    String targetBitrate;
    targetBitrate = "---";
    if (mediaInfo != null) {
      final Uri fileUri = Uri.parse(mediaInfo.getResourceUrl());
      if (mediaInfo.getResInfos() != null) {
        for (final ResInfo resource : (List<ResInfo>) mediaInfo.getResInfos()) {
          if ((fileUri != null) && (fileUri.toString() != null) && (fileUri.toString().equals(resource.getUri()))) {
            if (resource.formatBitrate() != null) {
              targetBitrate = bitrateLabel + resource.formatBitrate();
            } else {
              targetBitrate = "---";
            }
            break;
          }
        }
      }
      if (bitrateButton == null) {
        bitrateButton = (Button) findViewById(R.id.BitrateButton);
      }
      bitrateButton.setText(targetBitrate);
    }
  }

  /**
   * setSkipFilter installs one filter in place of any earlier one, so only the last filter
   * attached applies to the next playlist move.
   */
  final void attachPlaylistItemListener() {
    if (playlistController != null) {
      playlistController.setSkipFilter(playlistItemListener);
    }
  }

  final void attachPlaylistListener() {
    if (playlistController != null) {
      playlistController.setSkipFilter(playlistListener);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    cancelHideControls();
    // The position must be read before releasePlayer sets player to null.
    savePlaybackPosition();
    cancelIndicatorHides();
    releasePlayer();
    playPauseButton.setBackgroundResource(R.drawable.play_button);
    // Marking the state as paused makes onResume show the controls, and makes onPrepared leave the
    // new player stopped.
    continuousState = CONTINUOUS_PAUSED;
    // Each timer is cancelled, purged and set to null so that later restarts create new Timer
    // objects.
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer.purge();
      progressTimer = null;
    }
    if (controlsHideTimer != null) {
      controlsHideTimer.cancel();
      controlsHideTimer.purge();
      controlsHideTimer = null;
    }
    if (overlayHideTimer != null) {
      overlayHideTimer.cancel();
      overlayHideTimer.purge();
      overlayHideTimer = null;
    }
    hideControls();
    // Unmutes the shared music stream while the activity is in the background; isMuted stays true
    // so onResume can mute it again.
    if (isMuted) {
      audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }
    isPaused = true;
  }

  /**
   * Acts only when the player knows its duration. startPosition is always refreshed, but the
   * stored resume point is left alone once playback has finished.
   */
  final void savePlaybackPosition() {
    if (player != null && player.getDuration() > 0) {
      startPosition = player.getCurrentPosition();
      if (!playbackFinished) {
        savePositionOnly(mediaInfo, startPosition);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    isPaused = false;
    // Sends the standard music-service command intent asking another music player to pause before
    // video starts.
    sendBroadcast(new Intent("com.android.music.musicservicecommand").putExtra("command", "pause"));
    if (isMuted) {
      muteButton.setBackgroundResource(R.drawable.mute_on_stateful);
      audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }
    // Creates a new player for the same item, since onPause released the previous one.
    startPlayback(mediaInfo);
    // After a pause the overlay stays up with progress updates, and the video waits for the user;
    // otherwise the overlay is hidden.
    if (continuousState == CONTINUOUS_PAUSED) {
      showControls();
      setSystemUiVisible(true);
      startOverlayHideTimer();
      startProgressTimer();
    } else {
      hideControls();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(KEY_STATE_CONTINUOUS_PLAYING, continuousState);
    outState.putInt(KEY_PLAY_START_POSITION, startPosition);
  }

  private void setVolumeAreaVisibility(int visibility) {
    findViewById(R.id.VolumeArea).setVisibility(visibility);
  }

  private void setPositionAreaVisibility(int visibility) {
    findViewById(R.id.PositionArea).setVisibility(visibility);
  }

  /**
   * Chooses which bottom area is shown. Before the volume area is hidden, focus is moved off the
   * volume bar so that it does not stay on a view that is gone.
   */
  final void updateControlsVisibility() {
    if (controlsLocked) {
      setPositionAreaVisibility(View.GONE);
      setVolumeAreaVisibility(View.VISIBLE);
      setFocusOrder(true);
    } else {
      if (getCurrentFocus() != null && getCurrentFocus().getId() == R.id.VolBar) {
        volumeButton.requestFocus();
      }
      setPositionAreaVisibility(View.VISIBLE);
      setVolumeAreaVisibility(View.GONE);
      setFocusOrder(false);
    }
  }

  final void updateTitle() {
    final TextView titleText = (TextView) findViewById(R.id.Title);
    titleText.setText(ConfigStrings.getValue(mediaInfo.getTitle()));
  }

  /**
   * True only for a resource whose protocol is "internal" and whose URL uses the file scheme.
   */
  private boolean isLocalFileResource(DidlObjectInfo mediaSource) {
    boolean result = false;
    final String res = mediaSource.getResourceUrl();
    if (res != null) {
      final Uri fileUri = Uri.parse(res);
      if (mediaSource.getProtocol().equals("internal") && fileUri.getScheme().equals("file")) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Builds the player's data source from item metadata. A missing URL or MIME type raises
   * IOException, which startPlayback turns into an error dialog. Missing numbers default to 0,
   * missing flags to false, and a missing duration string is parsed as "0".
   */
  private MediaSource createMediaSource(DidlObjectInfo mediaSource) throws IOException {
    String res;
    Uri fileUri;
    String mimeType;
    long fileSize;
    long duration;
    int bitrate;
    boolean canSeekTrack;
    boolean canSeekTime;
    boolean stalling;
    boolean isEOFKnown;
    String profile;
    res = mediaSource.getResourceUrl();
    if (res == null) {
      throw new IOException("resourceUrl not found");
    }
    fileUri = Uri.parse(res);
    mimeType = mediaSource.getEncodedContentFormat();
    if (mimeType == null) {
      throw new IOException("mimeType not found");
    }
    fileSize = mediaSource.getSize() != null ? mediaSource.getSize() : 0;
    duration = TimeFormatter.parseDuration(mediaSource.getDuration() != null ? mediaSource.getDuration() : "0");
    bitrate = mediaSource.getBitrate() != null ? mediaSource.getBitrate() : 0;
    canSeekTrack = mediaSource.getSupportedByteSeek() != null ? mediaSource.getSupportedByteSeek() : false;
    canSeekTime = mediaSource.getSupportedTimeSeek() != null ? mediaSource.getSupportedTimeSeek() : false;
    stalling = mediaSource.getAvailableConnectionStalling() != null ? mediaSource.getAvailableConnectionStalling() : false;
    // Whether the end of the stream is known follows the connection-stalling flag, unless the
    // local-file check below forces it to true.
    isEOFKnown = stalling;
    profile = DlnaFlags.getParamValue(mediaSource.getAdditionalInfo(), "DLNA.ORG_PN");
    // Local files are always byte-seekable
    if (isLocalFileResource(mediaSource)) {
      canSeekTrack = true;
      isEOFKnown = true;
    }
    return new MediaSource(fileUri, mimeType, fileSize, duration, bitrate, canSeekTrack, canSeekTime, isEOFKnown, profile);
  }

  /**
   * Returns true only when DLNA mode is honoured and the item's DLNA.ORG_PN value matches an entry
   * in supportedProfiles.
   */
  private boolean useAlternatePlayer(DidlObjectInfo mediaSource) {
    boolean result = false;
    if (!ignoreDlnaMode) {
      final String dlnaProfile = DlnaFlags.getParamValue(mediaSource.getAdditionalInfo(), "DLNA.ORG_PN");
      if (dlnaProfile != null) {
        for (final String p : supportedProfiles) {
          if (p.equals(dlnaProfile)) {
            result = true;
            break;
          }
        }
      }
    }
    return result;
  }

  /**
   * Setting player to null makes later null checks see no player; the surface is hidden until
   * startPlayback shows it again.
   */
  final void releasePlayer() {
    if (player != null) {
      player.release();
      player = null;
      if (videoView != null && videoView.isShown()) {
        videoView.setVisibility(View.INVISIBLE);
      }
    }
  }

  private Player createPlayer(DidlObjectInfo mediaSource) {
    if (useAlternatePlayer(mediaSource)) {
      return new StreamingMediaPlayer(this);
    }
    return new MediaPlayerImpl(this, !ignoreDlnaMode);
  }

  final boolean isUsingAlternatePlayer() {
    return player instanceof StreamingMediaPlayer;
  }

  /**
   * Creates the player, sets its data source and registers this activity for all of its callbacks.
   * It also writes a history entry holding startPosition. Preparation starts here only when
   * resumeOnCreate is set.
   */
  final void startPlayback(DidlObjectInfo mediaSource) {
    // releasePlayer hides the surface, so it is shown again before a new player is attached.
    if (videoView != null && !videoView.isShown()) {
      videoView.setVisibility(View.VISIBLE);
    }
    playbackFinished = false;
    player = createPlayer(mediaSource);
    try {
      player.setDataSource(createMediaSource(mediaSource));
    } catch (IOException e) {
      postShowError(R.string.could_not_play_video_msg);
      return;
    }
    // Listeners are registered before any prepare call, so that onPrepared cannot be missed.
    player.setOnPrepareListener(this);
    player.setOnCompletionListener(this);
    player.setOnErrorListener(this);
    player.setOnStateChangedListener(this);
    videoView.requestFocus();
    updateControlEnabledState();
    saveResumePosition(mediaInfo, startPosition);
    if (resumeOnCreate) {
      prepareAndStart();
    }
  }

  /**
   * The state check makes repeated calls harmless: only a player in INITIALIZED state is attached
   * to the surface and prepared. The preparing text is shown only for items that are not from the
   * local server.
   */
  final void prepareAndStart() {
    if (player != null && player.getState() == PlayerState.INITIALIZED) {
      player.setDisplay(videoView.getHolder());
      player.setScreenOnWhilePlaying2(true);
      player.prepare();
      if (!isFromLocalDms()) {
        showText(getString(R.string.prepare_dialog_msg));
      }
    }
  }

  /**
   * Refreshes the enabled state of the controls from what the current player supports. The extra
   * transport row is shown only with StreamingMediaPlayer and only when it can seek or skip.
   */
  final void updateControlEnabledState() {
    playPauseButtonArea.setEnabled(canFastForward());
    positionSeekBar.setEnabled(canSeek());
    backSkipButtonArea.setEnabled(canSeek());
    forwardSkipButtonArea.setEnabled(canSeek());
    findViewById(R.id.PrevChapterArea).setEnabled(canSeek());
    findViewById(R.id.NextChapterArea).setEnabled(canSeek());
    setTransportVisible(isUsingAlternatePlayer() && (canSeek() || canSkipNext() || canSkipPrev()));
    updatePlayPauseState();
    skipIndicatorView.setVisibility(View.INVISIBLE);
  }

  private void setTransportVisible(boolean isVisible) {
    // GONE removes these areas from the layout entirely; the secondFloor view may not exist in
    // every layout, so it is checked for null.
    final int songViewVisibility = isVisible ? View.VISIBLE : View.GONE;
    ffButtonArea.setVisibility(songViewVisibility);
    rewButtonArea.setVisibility(songViewVisibility);
    final View songView = findViewById(R.id.secondFloor);
    if (songView != null) {
      songView.setVisibility(songViewVisibility);
    }
  }

  private void updatePlayPauseState() {
    // The pause icon appears only during normal-speed playback; during trick play the play icon is
    // shown.
    if (isPlaying() && playMode == SeekMode.NONE) {
      playPauseButton.setBackgroundResource(R.drawable.pause_button);
    } else {
      playPauseButton.setBackgroundResource(R.drawable.play_button);
    }
    // FF and REW follow seekability, unless the player is in slow mode or paused and can skip, in
    // which case each follows its own skip ability. For example, when paused with only next-skip
    // available, FF is enabled and REW is disabled.
    if ((!isSlowMode() && !isPlayerPaused()) || (!canSkipNext() && !canSkipPrev())) {
      ffButtonArea.setEnabled(canSeek());
      rewButtonArea.setEnabled(canSeek());
    } else {
      ffButtonArea.setEnabled(canSkipNext());
      rewButtonArea.setEnabled(canSkipPrev());
    }
  }

  /**
   * The monitor is registered here and unregistered in onDestroy.
   */
  private void initPlaybackSession() {
    final ConnectivityReceiver receiver = new ConnectivityReceiver(this);
    playbackSession = new PhoneStateMonitor(this, receiver);
    playbackSession.register();
  }

  /**
   * Each press cancels the other indicator's pending hide and resets its count. It then counts
   * this press from 1 to 5, wrapping back to 1, and restarts the 1-second hide task. Six quick
   * presses give 1, 2, 3, 4, 5, 1. Nothing is counted when the player cannot seek.
   */
  final void stepForwardSkip() {
    cancelPositionIndicatorHide();
    if (canSeek()) {
      taskHandler.removeCallbacks(hideVolumeIndicatorTask);
      volumeStepCount++;
      if (volumeStepCount > 5) {
        volumeStepCount = 1;
      }
      taskHandler.postDelayed(hideVolumeIndicatorTask, 1000);
    }
  }

  final void stepBackwardSkip() {
    cancelVolumeIndicatorHide();
    if (canSeek()) {
      taskHandler.removeCallbacks(hidePositionIndicatorTask);
      positionStepCount++;
      if (positionStepCount > 5) {
        positionStepCount = 1;
      }
      taskHandler.postDelayed(hidePositionIndicatorTask, 1000);
    }
  }

  /**
   * On the first move the current play or pause state is recorded, so that onPrepared starts the
   * next item or leaves it paused to match. The current position is saved first, and player must
   * be non-null.
   */
  final void playNextItem() {
    if (continuousState == CONTINUOUS_NONE) {
      if (isPlaying()) {
        continuousState = CONTINUOUS_PLAYING;
      } else {
        continuousState = CONTINUOUS_PAUSED;
      }
    }
    // Stores the position of the item being left, so it can resume there later.
    savePositionOnly(mediaInfo, player.getCurrentPosition());
    startOverlayHideTimer();
    // Installs playlistListener as the skip filter, then moves through tryPreviousFromPlaylist.
    attachPlaylistListener();
    tryPreviousFromPlaylist();
  }

  final void playPreviousItem() {
    if (continuousState == CONTINUOUS_NONE) {
      if (isPlaying()) {
        continuousState = CONTINUOUS_PLAYING;
      } else {
        continuousState = CONTINUOUS_PAUSED;
      }
    }
    savePositionOnly(mediaInfo, player.getCurrentPosition());
    startOverlayHideTimer();
    // Installs playlistItemListener as the skip filter, then moves through tryNextFromPlaylist.
    attachPlaylistItemListener();
    tryNextFromPlaylist();
  }

  /**
   * Runs before onKeyDown for every key, so any key press restarts the overlay hide timer while
   * the overlay is shown, and restarts the controller hide timer while the controls are locked.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (controlLayout.isShown()) {
      startOverlayHideTimer();
    }
    if (controlsLocked) {
      startControllerHideTimer();
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = true;
    // A volume key pressed while muted first unmutes the stream; the key is then still handled
    // below.
    if (isMuted) {
      switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        if (getVolumeControlStream() == AudioManager.STREAM_MUSIC) {
          muteButton.setBackgroundResource(R.drawable.mute_stateful);
          audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
          isMuted = false;
        }
        break;
      default:
        break;
      }
    }
    switch (keyCode) {
    case KeyEvent.KEYCODE_DPAD_CENTER:
    case KeyEvent.KEYCODE_ENTER:
      // Center and Enter only show the overlay when it is hidden; when the overlay is shown, the
      // key is consumed without doing anything else.
      if (!controlLayout.isShown()) {
        startProgressTimer();
        startOverlayHideTimer();
        showControls();
        updateControlsVisibility();
      }
      return result;
    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
      togglePlayPause();
      return result;
    case KeyEvent.KEYCODE_MEDIA_STOP:
      setResult(RESULT_OK);
      finish();
      return result;
    // Next and previous media keys go to playPreviousItem and playNextItem respectively.
    case KeyEvent.KEYCODE_MEDIA_NEXT:
      playPreviousItem();
      return result;
    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
      playNextItem();
      return result;
    // Rewind and fast-forward media keys are consumed without any action.
    case KeyEvent.KEYCODE_MEDIA_REWIND:
    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
      return result;
    // PLAY toggles only when the player is not playing, and PAUSE only when the player is playing
    // and supports trick play; otherwise the key falls through to the default handling.
    case KeyEvent.KEYCODE_MEDIA_PLAY:
      if (!isPlaying()) {
        togglePlayPause();
        return result;
      }
      break;
    case KeyEvent.KEYCODE_MEDIA_PAUSE:
      if (isPlaying() && canFastForward()) {
        togglePlayPause();
        return result;
      }
      break;
    default:
      break;
    }
    // While the controls are locked, volume keys are handled here in single steps; otherwise they
    // reach the system, which uses the music stream set in setupControllerViews.
    if (controlsLocked) {
      switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
        adjustVolume(1);
        return result;
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        adjustVolume(-1);
        return result;
      default:
        break;
      }
    }
    result = super.onKeyDown(keyCode, event);
    return result;
  }

  /**
   * Both timers must already exist, because they are cancelled without a null check. They are
   * stopped during the change and then restarted, and the volume bar is synced when the music
   * stream is the one adjusted.
   */
  private void adjustVolume(int direction) {
    controlsHideTimer.cancel();
    overlayHideTimer.cancel();
    audioManager.adjustStreamVolume(getVolumeControlStream(), direction, AudioManager.FLAG_SHOW_UI);
    if (getVolumeControlStream() == AudioManager.STREAM_MUSIC) {
      volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
    startControllerHideTimer();
    startOverlayHideTimer();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The playlist controller is unbound and set to null, so that tryNextFromPlaylist and
    // tryPreviousFromPlaylist do nothing afterwards.
    if (playlistController != null) {
      playlistController.unbind();
      playlistController = null;
    }
    // onPause normally releases the player already; this handles a player that still exists.
    if (player != null) {
      player.stop();
      player.release();
      videoView = null;
    }
    if ((audioManager != null) && (isMuted)) {
      audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }
    if (playbackSession != null) {
      playbackSession.unregister();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A finger down cancels the overlay hide timer, and a finger up restarts it, so the overlay
    // stays while the screen is being touched.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (overlayHideTimer != null) {
        overlayHideTimer.cancel();
      }
      startProgressTimer();
      if (!controlLayout.isShown()) {
        showControls();
        setSystemUiVisible(true);
        updateControlsVisibility();
      } else {
        final float touchY = event.getY();
        final View header = findViewById(R.id.LinearLayout_Header);
        final View footer = findViewById(R.id.LinearLayout_Footer);
        // Only a tap between the header and footer hides the overlay. With a display height of
        // 1080, a 120-pixel header and a 200-pixel footer, taps with y between 120 and 880 hide
        // it, and taps on the bars do not.
        if (touchY > header.getHeight() && touchY < displaySize.y - footer.getHeight()) {
          hideControls();
        }
      }
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      startOverlayHideTimer();
    }
    return super.onTouchEvent(event);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return optionsMenuHelper.inflateMenu(this, menu, R.menu.video_menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * Skip and continuous-playback items open their dialogs here; any other item goes to MenuHelper
   * first and then to the superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    if (item.getItemId() == R.id.SkipSetting) {
      showSkipSettingDialog();
    } else if (item.getItemId() == R.id.ContinuousPlayback) {
      showContinuousPlaybackDialog();
    } else if (!optionsMenuHelper.handleMenuItem(this, item)) {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  /**
   * Replaces any running progress timer with a new non-daemon one that updates progress
   * immediately and then every 300 ms. The seek bar maximum comes from the player's duration, or
   * from mediaInfo while the player does not yet know it.
   */
  final void startProgressTimer() {
    if (progressTimer != null) {
      progressTimer.cancel();
    }
    progressTimer = new Timer(false);
    if (player != null && player.getDuration() > 0) {
      positionSeekBar.setMax(player.getDuration());
    } else if (mediaInfo != null && mediaInfo.sortDiximEncryptedFirst() > 0) {
      positionSeekBar.setMax(mediaInfo.sortDiximEncryptedFirst());
    }
    progressTimer.schedule(new VideoProgressTimerTask(VideoPlayerActivity.this), 0, 300);
  }

  /**
   * Progress and the seek bar are in milliseconds, and the text is in whole seconds. The value
   * from getVideoTrackCount is applied as a percentage of the duration: 600000 ms and 40 give a
   * secondary progress of 240000.
   */
  final void updateProgressUi() {
    if (player != null) {
      final int currentPosition = player.getCurrentPosition();
      positionSeekBar.setProgress(currentPosition);
      currentPositionText.setText(TimeFormatter.formatDuration(currentPosition / 1000));
      positionSeekBar.setSecondaryProgress(player.getDuration() * player.getVideoTrackCount() / 100);
    }
  }

  /**
   * Restarts the 2-second controller hide timer with a new Timer object.
   */
  final void startControllerHideTimer() {
    if (controlsHideTimer != null) {
      controlsHideTimer.cancel();
    }
    controlsHideTimer = new Timer(false);
    controlsHideTimer.schedule(new HideVolumeTimerTask(this), 2000);
  }

  /**
   * Does nothing while the activity is finishing or during trick play, so the overlay showing the
   * speed stays visible. Otherwise it restarts the 5-second hide timer.
   */
  final void startOverlayHideTimer() {
    if (isFinishing() || playMode != SeekMode.NONE) {
      return;
    }
    if (overlayHideTimer != null) {
      overlayHideTimer.cancel();
    }
    overlayHideTimer = new Timer(false);
    overlayHideTimer.schedule(new MenuCheckTimerTask(this), 5000);
  }

  @Override
  public void onPrepared(Player mp) {
    // Clears the preparing text, sizes the surface, shows the real duration and sets the seek bar
    // maximum, then applies the resume position.
    postHideText();
    setVideoSize(mp.getVideoWidth(), mp.getVideoHeight(), mp.getVideoSarNum(), mp.getVideoSarDen());
    playbackFinished = false;
    scheduleHideControls();
    durationText.setText(TimeFormatter.formatDuration(player.getDuration() / 1000));
    if (player != null && player.getDuration() > 0) {
      positionSeekBar.setMax(player.getDuration());
    }
    player.setMuted(false);
    boolean canResume = true;
    // If seeking to a non-zero start position throws, showResumeFailure restarts the item from 0,
    // and the rest of this method is skipped.
    try {
      if (startPosition != 0) {
        player.seekTo(startPosition);
      }
    } catch (final Exception e) {
      canResume = false;
      if (startPosition != 0) {
        showResumeFailure();
      }
    }
    if (!canResume) {
      return;
    }
    // A paused state keeps the new item stopped and is used once; it goes back to NONE so that
    // later preparations start normally.
    if (continuousState == CONTINUOUS_PLAYING || continuousState == CONTINUOUS_NONE) {
      player.start();
    } else {
      continuousState = CONTINUOUS_NONE;
    }
    updatePlayPauseState();
  }

  @Override
  public void onVideoSizeChanged(Player player, int width, int height, int sarNum, int sarDen) {
    setVideoSize(width, height, sarNum, sarDen);
  }

  private void setVideoSize(int width, int height, int sarNum, int sarDen) {
    // Passes the sample aspect ratio along so the surface view can size itself from it, not just
    // from the pixel dimensions.
    videoView.setVideoSize(width, height, sarNum, sarDen);
  }

  /**
   * Clears the stored resume point so the item does not try the failed position again, then plays
   * from the beginning.
   */
  private void showResumeFailure() {
    savePositionOnly(mediaInfo, 0);
    startPosition = 0;
    Toast.makeText(this, R.string.could_not_resume_msg, Toast.LENGTH_SHORT).show();
    player.seekTo(0);
    player.start();
  }

  @Override
  public void onCompletion(Player mediaPlayer, boolean toBeContinued) {
    // Updates the progress one last time, and stores 0 as the resume point so that a finished item
    // restarts from the beginning next time.
    updateProgressUi();
    savePositionOnly(mediaInfo, 0);
    resetPlayback();
    // When the player asks to continue, normal-speed playback resumes; otherwise the item is
    // marked finished and the progress timer is stopped.
    if (toBeContinued) {
      resumeNormalPlayback();
    } else {
      if (progressTimer != null) {
        playPauseButtonArea.setEnabled(true);
        positionSeekBar.setEnabled(canSeek());
        backSkipButtonArea.setEnabled(canSeek());
        forwardSkipButtonArea.setEnabled(canSeek());
        playPauseButton.setBackgroundResource(R.drawable.play_button);
        progressTimer.cancel();
      }
      playbackFinished = true;
      // With the continuous setting equal to 1, the item filter is installed and the playlist
      // moves to the next item.
      if (isContinuousPlayback()) {
        attachPlaylistItemListener();
        tryNextFromPlaylist();
      }
    }
  }

  /**
   * Error codes 1 and 100 save the position, mark the item as finished and show an error dialog
   * unless the activity is paused; these are the only codes reported back as handled. Code 801
   * only shows a seek-failure toast.
   */
  @Override
  public boolean onError(Player mediaPlayer, int what, int extra) {
    boolean result = false;
    postHideText();
    if (progressTimer != null) {
      progressTimer.cancel();
    }
    switch (what) {
    case 1:
    case 100:
      cancelHideControls();
      if (player != null) {
        // If the activity's player reports position 0, the position reported by the callback's
        // player is used instead.
        int position = player.getCurrentPosition();
        if (position == 0 && mediaPlayer != null) {
          position = mediaPlayer.getCurrentPosition();
        }
        savePositionOnly(mediaInfo, position);
        playbackFinished = true;
      }
      if (!isPaused) {
        postShowError(R.string.could_not_play_video_msg);
      }
      result = true;
      break;
    case 801:
      Toast.makeText(this, getResources().getText(R.string.seek_video_fail_msg), Toast.LENGTH_SHORT).show();
      break;
    default:
      break;
    }
    return result;
  }

  @Override
  public void onStateChanged(Player player) {
    // Unmutes on every state change, through the activity's player field rather than the
    // callback's argument.
    this.player.setMuted(false);
  }

  public void resetPlayback() {
    playSpeedText.setText("");
    // playMode must return to NONE before startOverlayHideTimer runs, because that timer refuses
    // to start during trick play.
    playMode = SeekMode.NONE;
    startOverlayHideTimer();
  }

  final void postShowError(int dialogId) {
    // Posting to taskHandler shows the dialog on a later pass of the main loop, not inside the
    // calling method.
    taskHandler.post(new ShowErrorRunnable(VideoPlayerActivity.this, dialogId));
  }

  /**
   * Builds the message dialog, giving its back button and its cancel action separate listeners.
   */
  final void showMessageDialog(int dialogId) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.about_dialog_title);
    builder.setMessage(dialogId);
    builder.setNegativeButton(R.string.back, new DialogCancelListener(this));
    builder.setOnCancelListener(new ExitOnCancelListener(this));
    builder.create();
    builder.show();
  }

  /**
   * Returns the stored SKIP_PREV seconds, or 10 when the setting is unset (-1).
   */
  final int getSkipPrevSeconds() {
    int skipPrev = 10;
    final int prev = settingsStore.getInt(getContentResolver(), "SKIP_PREV");
    if (prev != -1) {
      skipPrev = prev;
    }
    return skipPrev;
  }

  /**
   * Returns the stored SKIP_NEXT seconds, or 30 when the setting is unset (-1).
   */
  final int getSkipNextSeconds() {
    int skipNext = 30;
    final int next = settingsStore.getInt(getContentResolver(), "SKIP_NEXT");
    if (next != -1) {
      skipNext = next;
    }
    return skipNext;
  }

  private void showSkipSettingDialog() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.menu_skip_setting);
    final View skipSetting = getLayoutInflater().inflate(R.layout.skip_setting, null);
    final ArrayAdapter<String> prevAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
    // The static arrays are filled before getSkipPrevIndex and getSkipNextIndex read them below.
    skipPrevValues = getResources().getIntArray(R.array.skip_prev);
    for (int i = 0; i < skipPrevValues.length; i++) {
      prevAdapter.add(skipPrevValues[i] + "" + getText(R.string.second));
    }
    final ArrayAdapter<String> nextAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
    skipNextValues = getResources().getIntArray(R.array.skip_next);
    for (int i = 0; i < skipNextValues.length; i++) {
      nextAdapter.add(skipNextValues[i] + "" + getText(R.string.second));
    }
    prevAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    nextAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    final Spinner prev = (Spinner) skipSetting.findViewById(R.id.spinner_prev);
    final Spinner next = (Spinner) skipSetting.findViewById(R.id.spinner_next);
    prev.setAdapter(prevAdapter);
    next.setAdapter(nextAdapter);
    prev.setSelection(getSkipPrevIndex());
    next.setSelection(getSkipNextIndex());
    prev.setPromptId(R.string.skip_setting_prev);
    next.setPromptId(R.string.skip_setting_next);
    prev.setOnItemSelectedListener(new PrevSkipSelectedListener(this));
    next.setOnItemSelectedListener(new NextSkipSelectedListener(this));
    builder.setNegativeButton(R.string.back, null);
    builder.setView(skipSetting);
    builder.show();
  }

  /**
   * The continuous setting is an index into the continuous_playback entries; only 1 enables it,
   * and an unset value counts as 0.
   */
  private boolean isContinuousPlayback() {
    return getContinuousPlaybackSetting() == 1;
  }

  private int getContinuousPlaybackSetting() {
    int continuousValue = 0;
    final int value = settingsStore.getInt(getContentResolver(), "VIDEO_CONTINUOUS");
    if (value != -1) {
      continuousValue = value;
    }
    return continuousValue;
  }

  private void showContinuousPlaybackDialog() {
    final String entries[] = getResources().getStringArray(R.array.continuous_playback);
    final int current = getContinuousPlaybackSetting();
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.menu_continuous_playback);
    // The stored value is used directly as the preselected index into the dialog's entries.
    builder.setSingleChoiceItems(entries, current, new ContinuousDialogListener(this));
    builder.setNegativeButton(R.string.cancel, new DialogDismissListener(this));
    builder.show();
  }

  /**
   * Maps the stored seconds to their position in skipPrevValues. An unset value or one not in the
   * array falls back to the position of 10, or to 0 if 10 is also absent: a stored 15 missing from
   * the array selects the entry for 10.
   */
  private int getSkipPrevIndex() {
    int index = 0;
    final int value = settingsStore.getInt(getContentResolver(), "SKIP_PREV");
    if (value != -1) {
      for (int i = 0; i < skipPrevValues.length; i++) {
        if (value == skipPrevValues[i]) {
          return i;
        }
      }
    }
    // Fall back to the default of 10 seconds
    for (int i = 0; i < skipPrevValues.length; i++) {
      if (10 == skipPrevValues[i]) {
        index = i;
        break;
      }
    }
    return index;
  }

  /**
   * Like getSkipPrevIndex, but with skipNextValues and a fallback value of 30.
   */
  private int getSkipNextIndex() {
    int index = 0;
    final int value = settingsStore.getInt(getContentResolver(), "SKIP_NEXT");
    if (value != -1) {
      for (int i = 0; i < skipNextValues.length; i++) {
        if (value == skipNextValues[i]) {
          return i;
        }
      }
    }
    // Fall back to the default of 30 seconds
    for (int i = 0; i < skipNextValues.length; i++) {
      if (30 == skipNextValues[i]) {
        index = i;
        break;
      }
    }
    return index;
  }

  /**
   * Fades the overlay in only when it is hidden, moves focus to the previous-contents button, and
   * links left focus between the two content buttons so it cycles between them.
   */
  final void showControls() {
    if (!controlLayout.isShown()) {
      final Animation showAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
      controlLayout.startAnimation(showAnimation);
      controlLayout.setVisibility(View.VISIBLE);
    }
    prevContentsButton.requestFocus();
    prevContentsButton.setNextFocusLeftId(R.id.NextContentsButton);
    nextContentsButton.setNextFocusLeftId(R.id.PrevContentsButton);
  }

  /**
   * The system bars are hidden even when the overlay was already hidden.
   */
  final void hideControls() {
    if (controlLayout.isShown()) {
      final Animation showAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
      controlLayout.startAnimation(showAnimation);
      controlLayout.setVisibility(View.GONE);
    }
    setSystemUiVisible(false);
  }

  private void showText(String text) {
    // Text is shown only during normal-speed playback.
    if (playMode == SeekMode.NONE) {
      taskHandler.post(new ShowTextRunnable(this, text));
    }
  }

  final void postHideText() {
    taskHandler.post(new HideTextRunnable(this));
  }

  /**
   * During trick play this returns to normal speed, even when the player is playing, instead of
   * pausing.
   */
  final void togglePlayPause() {
    if (isPlaying() && playMode == SeekMode.NONE) {
      pausePlayback();
    } else {
      resumeNormalPlayback();
    }
  }

  /**
   * Restores 1:1 speed and sound, which applyPlayMode had muted, then starts the player, records
   * the playing state and hides the overlay.
   */
  private void resumeNormalPlayback() {
    resetPlayback();
    cancelIndicatorHides();
    playbackFinished = false;
    player.setPlaySpeed(1, 1);
    player.setMuted(false);
    player.start();
    continuousState = CONTINUOUS_PLAYING;
    hideControls();
    updatePlayPauseState();
  }

  private void pausePlayback() {
    // Pausing is allowed only when the player supports trick play; otherwise the call has no
    // effect.
    if (canFastForward()) {
      resetPlayback();
      cancelIndicatorHides();
      startOverlayHideTimer();
      player.pause();
      continuousState = CONTINUOUS_PAUSED;
      updatePlayPauseState();
    }
  }

  final void toggleMute() {
    if (!isMuted) {
      muteButton.setBackgroundResource(R.drawable.mute_on_stateful);
      audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
      isMuted = true;
    } else {
      muteButton.setBackgroundResource(R.drawable.mute_stateful);
      audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
      isMuted = false;
    }
    // The volume bar is refreshed after the mute change.
    volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
  }

  /**
   * Returns true only when the playlist controller reports that it moved; indicator hides are then
   * cancelled.
   */
  final boolean tryNextFromPlaylist() {
    boolean result = false;
    if (playlistController != null) {
      if (playlistController.next()) {
        cancelIndicatorHides();
        result = true;
      }
    }
    return result;
  }

  /**
   * More than 3 seconds into an item, the item restarts from 0 instead of going back. At 4000 ms
   * it seeks to 0; at 2500 ms it asks the playlist for the previous item, and seeks to 0 if there
   * is none.
   */
  final boolean tryPreviousFromPlaylist() {
    boolean result = false;
    if (playlistController != null) {
      playbackFinished = false;
      resetPlayback();
      cancelIndicatorHides();
      if (player != null && player.getCurrentPosition() > 3000) {
        player.seekTo(0);
        updateControlEnabledState();
        result = true;
      } else if (playlistController.previous()) {
        result = true;
      } else {
        if (player != null) {
          player.seekTo(0);
        }
        updateControlEnabledState();
      }
    }
    return result;
  }

  final boolean isPlaying() {
    return player == null ? false : player.isPlaying();
  }

  final boolean isPlayerPaused() {
    return player == null ? false : player.isPaused();
  }

  final boolean isSlowMode() {
    return (playMode == SeekMode.SLOW || playMode == SeekMode.SLOWBACKWARD);
  }

  private boolean canFastForward() {
    return player == null ? false : player.isTrickPlayable();
  }

  private boolean canSeek() {
    return player == null ? false : player.isSeekable();
  }

  private boolean isSupportedSource() {
    return true;
  }

  /**
   * With StreamingMediaPlayer, a live stream can always skip next; other items need seekability.
   * Any other player never skips.
   */
  final boolean canSkipNext() {
    boolean result = false;
    if (isUsingAlternatePlayer()) {
      if (player != null && player.isLiveStream()) {
        result = true;
      } else if (isSupportedSource()) {
        result = canSeek();
      }
    }
    return result;
  }

  final boolean canSkipPrev() {
    boolean result = false;
    if (isUsingAlternatePlayer() && isSupportedSource()) {
      result = canSeek();
    }
    return result;
  }

  private boolean isFromLocalDms() {
    return mediaInfo.getDeviceUdn().equals(localDmsUdn);
  }

  final void startRewind() {
    applyPlayMode(SeekMode.REW);
  }

  final void startFastForward() {
    applyPlayMode(SeekMode.FF);
  }

  final void startSlowBackward() {
    applyPlayMode(SeekMode.SLOWBACKWARD);
  }

  final void startSlow() {
    applyPlayMode(SeekMode.SLOW);
  }

  /**
   * Writes a full history entry only when history recording was requested. The scheduled start
   * time is used as the date, and the item's date only when no start time exists.
   */
  private void saveResumePosition(DidlObjectInfo contentInfo, int progress) {
    if (recordPlaybackHistory && contentInfo != null) {
      final String resumePoint = String.valueOf(progress);
      final String rating = contentInfo.getRating() == null ? null : contentInfo.getRating().toString();
      String date = contentInfo.getScheduledStartTime();
      if (date == null) {
        date = contentInfo.getDate();
      }
      PlaybackHistoryStore.saveVideoHistory(getContentResolver(), contentInfo.getDeviceUdn(), contentInfo.getObjectId(), contentInfo.getTitle(), date,
          contentInfo.getDuration(), contentInfo.getAlbum(), contentInfo.getChannelName(), resumePoint, rating);
    }
  }

  /**
   * Updates the resume point alone, and does so even when recordPlaybackHistory is false;
   * synchronized so that concurrent saves do not interleave.
   */
  private synchronized void savePositionOnly(DidlObjectInfo contentInfo, int progress) {
    if (contentInfo != null) {
      final String resumePoint = String.valueOf(progress);
      PlaybackHistoryStore.updateResumePoint(getContentResolver(), contentInfo.getDeviceUdn(), contentInfo.getObjectId(), resumePoint);
    }
  }

  /**
   * Changing the mode restarts at the first speed; repeating the mode steps forward and wraps.
   * Pressing FF repeatedly gives 2/1, 10/1, 50/1, 2/1. REW gives the same values negated, SLOW
   * gives 1/16 on StreamingMediaPlayer when stalling is TRUE and 1/2 otherwise, and SLOWBACKWARD
   * gives -1/2.
   */
  private Size nextPlaySpeed(SeekMode newMode) {
    if (playMode != newMode) {
      playMode = newMode;
      speedIndex = 0;
    } else {
      speedIndex++;
      if (speedIndex >= playSpeedSteps.length) {
        speedIndex = 0;
      }
    }
    Size speed;
    if (newMode == SeekMode.FF || newMode == SeekMode.REW) {
      final Size speedTemp = playSpeedSteps[speedIndex];
      // Copies the table entry, so that negating the speed for rewind does not change the shared
      // static array.
      speed = new Size(speedTemp.width, speedTemp.height);
    } else if (newMode == SeekMode.SLOW && isUsingAlternatePlayer() && Boolean.TRUE.equals(mediaInfo.getAvailableConnectionStalling())) {
      speed = new Size(1, 16);
    } else {
      speed = new Size(1, 2);
    }
    if (newMode == SeekMode.REW || newMode == SeekMode.SLOWBACKWARD) {
      speed.width = -speed.width;
    }
    return speed;
  }

  private void applyPlayMode(SeekMode newMode) {
    // After an item finishes, FF and SLOW are ignored, while REW and SLOWBACKWARD can still move
    // back into it.
    if (playbackFinished && (newMode == SeekMode.FF || newMode == SeekMode.SLOW)) {
      return;
    }
    if (overlayHideTimer != null) {
      overlayHideTimer.cancel();
    }
    cancelVolumeIndicatorHide();
    cancelPositionIndicatorHide();
    playbackFinished = false;
    playPauseButton.setBackgroundResource(R.drawable.play_button);
    continuousState = CONTINUOUS_PLAYING;
    final Size speed = nextPlaySpeed(newMode);
    final int speedWidth = speed.width;
    final int speedHeadth = speed.height;
    // The slow label is used when the denominator is larger than the numerator. Otherwise the
    // ratio is shown as "10x" or "-2x" for whole speeds, or as a float for other ratios.
    if (Math.abs(speed.height) > Math.abs(speed.width)) {
      playSpeedText.setText(R.string.player_playspeed_slow);
    } else { 
      if (speed.height == 1) {
        playSpeedText.setText(Integer.toString(speedWidth) + "x"); 
      } else {
        playSpeedText.setText(Float.toString((float) speedWidth / speedHeadth) + "x"); 
      }
    }
    // Sound is muted during trick play; resumeNormalPlayback and onStateChanged turn it back on.
    player.setMuted(true);
    player.setPlaySpeed(speedWidth, speedHeadth);
    if (!isPlaying()) {
      player.start();
    }
    startProgressTimer();
  }

  /**
   * Sets the directional focus links: in locked mode up and down lead through the volume bar,
   * otherwise they go between the transport buttons and the mute button.
   */
  private void setFocusOrder(boolean state) {
    if (state) {
      volumeButton.setNextFocusUpId(R.id.VolBar);
      muteButton.setNextFocusUpId(R.id.VolBar);
      volumeSeekBar.setNextFocusUpId(R.id.PlayPauseButton);
      findViewById(R.id.RelayButton).setNextFocusUpId(R.id.VolBar);
      rewButtonArea.setNextFocusDownId(R.id.VolBar);
      backSkipButtonArea.setNextFocusDownId(R.id.VolBar);
      playPauseButtonArea.setNextFocusDownId(R.id.VolBar);
      forwardSkipButtonArea.setNextFocusDownId(R.id.VolBar);
      ffButtonArea.setNextFocusDownId(R.id.VolBar);
    } else {
      volumeButton.setNextFocusUpId(R.id.PlayPauseButton);
      muteButton.setNextFocusUpId(R.id.PlayPauseButton);
      findViewById(R.id.RelayButton).setNextFocusUpId(R.id.PlayPauseButton);
      rewButtonArea.setNextFocusDownId(R.id.MuteButton);
      backSkipButtonArea.setNextFocusDownId(R.id.MuteButton);
      playPauseButtonArea.setNextFocusDownId(R.id.MuteButton);
      forwardSkipButtonArea.setNextFocusDownId(R.id.MuteButton);
      ffButtonArea.setNextFocusDownId(R.id.MuteButton);
    }
  }

  /**
   * Created when the activity object is constructed, so it already exists when initWindow
   * registers it with the surface holder.
   */
  final SurfaceHolder.Callback surfaceCallback = new PlayerSurfaceCallback(this);
}
