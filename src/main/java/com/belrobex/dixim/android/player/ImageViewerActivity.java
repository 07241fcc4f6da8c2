/*
 * A full-screen activity that shows playlist images in a three-child ViewFlipper through a
 * controller kept in viewMode. The controller is either SlideFlipperController for manual browsing
 * or FadeFlipperController for a timed slideshow, and it is replaced whenever the mode changes.
 * onCreate builds a PlayList from the intent extras, inflates the overlay controls, clears the
 * static ImagePreloader state and posts the first image load; touch, key and button events then
 * act on the image view the flipper currently displays. Zoom is held in zoomLevel (0 to 5),
 * targetScale and currentScale, where level n stands for 1.25^n, and zoom changes are drawn with
 * fill-after ScaleAnimations. The overlay and action bar are hidden by a TimerTask that each
 * interaction pushes five seconds ahead; the Timer is created in onResume and cancelled in onPause
 * and onDestroy.
 */
package com.belrobex.dixim.android.player;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ZoomControls;

import com.belrobex.dixim.android.definitions.DmpSettingsContract;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.PlayList;
import com.belrobex.dixim.android.util.PlayerSettings;
import com.belrobex.dixim.android.util.PlaybackHistoryStore;
import com.belrobex.dixim.android.util.PlaylistInfo;
import com.belrobex.dixim.android.util.TimeFormatter;
import com.belrobex.dixim.android.util.UrlBitmapLoader;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class ImageViewerActivity extends Activity implements View.OnTouchListener {

	private static final int MODE_IDLE    = 0;
	private static final int MODE_ACTIVE  = 1;
	private static final float MAX_SCALE  = 3.0517578f; // zoom level 5 (1.25^5)
	private static final float MIN_SCALE = 1.0f;        // zoom level 0
	/**
	 * Each zoom level multiplies the scale by this factor, so level 3 is 1.25^3 = 1.953125 and
	 * level 5 equals MAX_SCALE.
	 */
	private static final float ZOOM_STEP_FACTOR = 1.25f;
	/**
	 * The second finger must land more than 30 px from the first for a pinch to begin; a closer
	 * pair leaves touchMode as ACTION_DOWN set it (drag).
	 */
	private static final float PINCH_THRESHOLD = 30.0f;

	private static final int TOUCH_MODE_NONE      = 0;
	private static final int TOUCH_MODE_DRAG      = 1;
	private static final int TOUCH_MODE_PINCH     = 2;
	private static final int TOUCH_MODE_RESERVED  = 3;

	/**
	 * GestureDetector reports velocity in pixels per second, so a horizontal fling must be faster
	 * than 1500 px/s in either direction to change the image.
	 */
	private static final int MAX_FLING_VELOCITY   = 1500;
	private static final int MIN_FLING_VELOCITY   = -1500;
	/**
	 * Extra scale added or removed on top of the pinch ratio at each rate-limited pinch step.
	 */
	private static final float SCALE_STEP         = 0.1f;

	/**
	 * Discrete zoom level from 0 to 5; updateZoomControls reads it to enable or disable the zoom
	 * buttons at the ends of the range.
	 */
	int zoomLevel = 0;
	int touchMode = TOUCH_MODE_NONE;

	// pinch
	private float pinchStartDistance = 1.0f;

	/**
	 * targetScale is the base that a pinch ratio is multiplied by, while currentScale is the scale
	 * last drawn and the start value of the next ScaleAnimation.
	 */
	float targetScale = MIN_SCALE;
	float currentScale = MIN_SCALE;
	/**
	 * Filled from the drawable's bounds on the first touch-down while it is still 0 by 0, and not
	 * refreshed afterwards.
	 */
	private Rect imageBounds = new Rect(0, 0, 0, 0);
	/**
	 * Finger position a pan is measured from; panImage moves it after each applied step, so
	 * offsets stay incremental.
	 */
	int touchStartX = 0;
	int touchStartY = 0;
	/**
	 * Distance and uptime of the last applied pinch step; handlePinchZoom uses them to rate-limit
	 * scaling.
	 */
	private float lastPinchDistance = 0.0f;
	private long  lastScaleTimeMillis;

	// For history saving
	private boolean recordHistory = true;

	// WakeLock
	private PowerManager.WakeLock wakeLock;

	// Screen
	Point screenSize = new Point();
	private WindowManager windowManager;

	// Gesture detection
	private GestureDetector gestureDetector;

	// For settings
	PlayerSettings settingsStore = new PlayerSettings(DmpSettingsContract.playerSettingsUri);


	// UI
	private ActionBar actionBar;
	RelativeLayout overlayLayout;
	private Button previousButton;
	private Button nextButton;
	private SeekBar intervalSeekBar;
	private ZoomControls zoomControls;
	private Button pageBackButton;
	private Button shuffleButton;
	private Button repeatButton;
	private Button relayButton;
	private ProgressBar loadingBar1;
	private ProgressBar loadingBar2;
	private ProgressBar loadingBar3;

	ViewFlipper imageFlipper;
	ImagePreloader viewMode;

	/**
	 * Daemon timer that is recreated in every onResume, because the cancelled one from onPause can
	 * no longer schedule tasks.
	 */
	Timer hideTimer;  // hide overlay controller after timeout
	private TimerTask hideTask;
	private ViewStateCallback viewStateCallback;
	private ZoomStateCallback zoomStateCallback;

	PlayList playlist = null;

	// Threading
	Handler handler;

	private MenuHelper optionsMenuHelper = new MenuHelper();

	// options menu is invalidated once, on the first menu key press
	private boolean optionsMenuPending = true;

	boolean isFirstLayout;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getSize(screenSize);

		// The intent must carry extras; a null bundle would throw here before any view exists.
		Bundle extras = getIntent().getExtras();
		recordHistory = extras.getBoolean("recordingPlaybackHistory");
		playlist = PlayList.create(this, extras, (PlaylistInfo)extras.getSerializable("palylistInfo"));

		// The playlist must already exist, because setupOverlay calls updateRelayButton, which
		// reads the current media item.
		initViews();
		setupOverlay();
		// viewMode is still null at this point, so updatePlayPauseIcon picks the play icon.
		refreshControls();

		// Configure wakelock
		PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
		// The wake lock is only created and handed to the controllers; this class does not acquire
		// it.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "ImageViewer WakeLock");

		handler = new Handler();
		registerPlaylistListeners();
		// The stored settings override whatever repeat and shuffle state PlayList.create set; a
		// missing setting (-1) means off.
		loadRepeatSetting();  // update repeat button state
		loadShuffleSetting(); // update shuffle button state

		// Gesture detection
		setupGestureDetector();

		// View management: image flipper controller
		initViewStateCallback();
		initZoomStateCallback();
		// The activity starts in manual browsing mode; the slideshow begins only through
		// togglePlayPause.
		viewMode = new SlideFlipperController(this, imageFlipper, playlist, viewStateCallback, zoomStateCallback, wakeLock, screenSize.x, screenSize.y);
		viewMode.setOnTouchListener(this);

		// clear static preloader state
		ImagePreloader.cancelPendingLoads();
		ImagePreloader.clearImageCache();
		ImagePreloader.resetPositions();
		ImagePreloader.clearState();

        // Posted so the first load runs after onCreate has returned. When the playlist has no
        // current index, the result is RESULT_CANCELED but the activity stays open.
        handler.post(new Runnable() {
            public void run() {
                // Kickoff slideshow
                boolean result = resumePlaybackFromIntent(getIntent());
                if (!result) setResult(Activity.RESULT_CANCELED);
            }
        });
        recordPlaybackHistory(playlist.getCurrentMediaInfo());
		// Loading the string table can fail; the activity then finishes with RESULT_CANCELED.
		try {
			ConfigStrings.init(this, R.xml.aribword);
		} catch (Exception e) {
			e.printStackTrace();
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
		// Runs after ConfigStrings.init, because setTitleText maps the title through
		// ConfigStrings.getValue.
		refreshInfoText();
	}

	private void initViews() {
		// The fullscreen flag is set before setContentView so the first layout pass already uses
		// the whole display.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.image_viewer);

		imageFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper01);
		loadingBar1 = (ProgressBar) findViewById(R.id.ProgressBar01);
		loadingBar2 = (ProgressBar) findViewById(R.id.ProgressBar02);
		loadingBar3 = (ProgressBar) findViewById(R.id.ProgressBar03);
		// All three spinners start visible; nothing in this class hides them.
		loadingBar1.setVisibility(View.VISIBLE);
		loadingBar2.setVisibility(View.VISIBLE);
		loadingBar3.setVisibility(View.VISIBLE);
	}

	/**
	 * Also runs on every configuration change, so it must rebuild the overlay without losing its
	 * state.
	 */
	private void setupOverlay() {
		boolean visible = true;
		int savedProgress = -1;
		ActionBar bar = getActionBar();
		// Without an action bar the custom header is skipped and actionBar stays null.
		if (bar != null) {
			bar.setDisplayShowCustomEnabled(true);
			bar.setCustomView(R.layout.image_header);
			bar.setDisplayShowHomeEnabled(false);
			bar.setDisplayShowTitleEnabled(false);
			bar.setDisplayUseLogoEnabled(false);
			bar.addOnMenuVisibilityListener(new MenuVisibilityListener());
			actionBar = bar;
		}

		// Replace ViewGroup
		final ViewGroup outerView = (ViewGroup) findViewById(R.id.image_viewer);
		// A view already found under this id is removed after its visibility and seek position are
		// saved, so the re-inflated layout keeps the same state.
		overlayLayout = (RelativeLayout) findViewById(R.id.OverlayController);
		if (overlayLayout != null) {
			visible = overlayLayout.isShown();
			savedProgress = intervalSeekBar.getProgress();
			outerView.removeView(overlayLayout);
			overlayLayout = null;
		}
		// Inflated without attaching so it can be added below with explicit MATCH_PARENT sizes.
		overlayLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.image_control, outerView, false);
		overlayLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

		// Replace ViewGroup
		outerView.addView(overlayLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// These lookups run after addView, because findViewById searches only the attached content
		// view.
		previousButton = (Button)findViewById(R.id.PreviousButton);
		nextButton = (Button)findViewById(R.id.NextButton);
		intervalSeekBar = (SeekBar)findViewById(R.id.IntervalSeekBar);
		zoomControls = (ZoomControls)findViewById(R.id.ZoomControls01);
		pageBackButton = (Button)findViewById(R.id.pagebackButton);
		shuffleButton = (Button)findViewById(R.id.ShuffleButton);
		repeatButton = (Button)findViewById(R.id.RepeatButton);

		// savedProgress stays -1 when no previous overlay existed, so the stored setting is used;
		// that value is already clamped to the 0..10000 seekbar range.
		int progress = (savedProgress >= 0) ? savedProgress : loadSlideIntervalSetting();
		intervalSeekBar.setMax(10000);
		intervalSeekBar.setProgress(progress);

		relayButton = (Button)findViewById(R.id.RelayButton);
		relayButton.setOnClickListener(new RelayClickListener());
		updateRelayButton();

		setupButtonListeners();
	}

	final void updateRelayButton() {
		MediaInfo mi = playlist.getCurrentMediaInfo();
		// The relay button is hidden while the current item reports a connected remote device, and
		// shown when there is no item at all.
		boolean remoteConnected = (mi != null) && mi.isRemoteDeviceConnected();
		relayButton.setVisibility(remoteConnected ? View.INVISIBLE : View.VISIBLE);
	}

	private void setupGestureDetector() {
		gestureDetector = new GestureDetector(this, new GestureListener());
	}

	/**
	 * Double-tap zoom jumps straight to level 3. The scroll is the tap's offset from the flipper
	 * centre times 1.953125, then halved: a tap 100 px right of centre gives (int)195.3 = 195, and
	 * 195 / 2 = 97 px.
	 */
	final void zoomAtPoint(ImageView v, MotionEvent e) {
		int switchZoomLevel = 3;
		float switchToScale = 1.0f;
		for (int i = 0; i < switchZoomLevel; i++) {
			switchToScale *= ZOOM_STEP_FACTOR;
		}

		int offx = (int)((e.getX() - imageFlipper.getWidth() / 2)  * switchToScale);
		int offy = (int)((e.getY() - imageFlipper.getHeight()/ 2) * switchToScale);
		offx /= 2;
		offy /= 2;

		// The pivot is the view centre, and the animation starts from currentScale, which
		// onDoubleTap only lets be 1.0 here.
		ScaleAnimation sa = new ScaleAnimation(
				currentScale, switchToScale, currentScale, switchToScale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setFillAfter(true);
		sa.setDuration(400);
		v.startAnimation(sa);

		zoomLevel = switchZoomLevel;
		targetScale = switchToScale;
		currentScale = switchToScale;
		updateZoomControls();
		v.scrollBy(offx, offy);
	}

	private void registerPlaylistListeners() {
		// Each listener gets this activity so it can call back into the package-private methods
		// and fields.
		playlist.setPlayListListener(new PlaylistChangeListener(this));
		playlist.setMediaFilter(new PlaylistItemListener(this));
		playlist.setItemListener(new PlaylistEndListener(this));
		playlist.setIndexListener(new PlaylistStateListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = super.onCreateDialog(id);
		// The dialog id is a string resource id that also serves as the message; any other id
		// falls through to the framework result.
		if (id == R.string.timeout_connection_media_server_msg) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.about_dialog_title);
			builder.setMessage(id);
			builder.setNegativeButton(R.string.back, new DialogBackListener());
			builder.setOnCancelListener(new DialogCancelListener2());
			dialog = builder.create();
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == R.string.timeout_connection_media_server_msg) {
		}
	}

	private void showDialogById(int dialogId) {
		showDialog(dialogId);
	}

	private void setupZoomControls() {
		zoomControls.setOnZoomInClickListener(new ZoomInClickListener());
		zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener());
	}

	final void zoomInImage(ImageView ga) {
		// The target is recomputed from the level, not multiplied onto currentScale, so pinch
		// drift is dropped. For example, scale 1.3 at level 1 animates from 1.3 to 1.5625 at level
		// 2.
		if (zoomLevel < 5) {
			zoomControls.setIsZoomOutEnabled(true);    // make sure zoomout button is enabled
			zoomLevel++;
			if (zoomLevel == 5) {
				zoomControls.setIsZoomInEnabled(false);    // zoom-in button will always be disabled (reached max)
			}

			// handle animation
			targetScale = 1.0f;
			for (int i = 0; i < zoomLevel; i++) {
				targetScale *= ZOOM_STEP_FACTOR;
			}
			ScaleAnimation sa = new ScaleAnimation(
					currentScale, targetScale, currentScale, targetScale,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			sa.setDuration(200);
			sa.setFillAfter(true);
			ga.startAnimation(sa);

			currentScale = targetScale;
		}
	}

	final void zoomOutImage(ImageView ga) {
		if (zoomLevel > 0) {
			zoomControls.setIsZoomInEnabled(true);    // make sure zoomin button is enabled
			zoomLevel--;
			// At level 0 any pan offset is cleared, because an unzoomed image must sit at the
			// origin.
			if (zoomLevel == 0) {
				zoomControls.setIsZoomOutEnabled(false);    // disable zoomout button when reached zero
				ga.scrollTo(0, 0);
			}

			// handle animation
			targetScale = 1.0f;
			for (int i = 0; i < zoomLevel ; i++) {
				targetScale *= ZOOM_STEP_FACTOR;
			}
			ScaleAnimation sa = new ScaleAnimation(
					currentScale, targetScale, currentScale, targetScale,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			sa.setDuration(200);
			sa.setFillAfter(true);
			ga.startAnimation(sa);

			currentScale = targetScale;
		}
	}

	private int computeSlideDelay() {
		int animDuration = (int) AnimationUtils.loadAnimation(this, R.anim.fade_in).getDuration();
		// The delay is the fade length plus 11000 ms minus the seek position, so a higher position
		// means a shorter delay. Progress 5000 gives fade + 6000 ms, and the 0..10000 range spans
		// fade + 11000 down to fade + 1000 ms.
		return animDuration + 10000 + 1000 - intervalSeekBar.getProgress();
	}

	private void setupButtonListeners() {

		// Zoom controls
		setupZoomControls();

		previousButton.setOnClickListener(new PreviousClickListener());

		findViewById(R.id.PlayPauseButtonArea).setOnClickListener(new PlayPauseClickListener());

		nextButton.setOnClickListener(new NextClickListener());

		intervalSeekBar.setOnSeekBarChangeListener(new IntervalSeekListener());

		pageBackButton.setOnClickListener(new PageBackClickListener());

		shuffleButton.setOnClickListener(new ShuffleClickListener());

		repeatButton.setOnClickListener(new RepeatClickListener());
	}

	private void initViewStateCallback() {
		viewStateCallback = new ViewStateHandler(this);
	}

	private void initZoomStateCallback() {
		zoomStateCallback = new ZoomStateHandler(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Any key press while the overlay is visible pushes its hide timeout back.
		if (overlayLayout.isShown()) {
			scheduleHideOverlay();
		}

		switch (keyCode) {
		// Centre and Enter only reveal the overlay and are always consumed.
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (!overlayLayout.isShown()) {
				showOverlay();
				scheduleHideOverlay();
			}
			return true;

		case KeyEvent.KEYCODE_MENU:
			// invalidateOptionsMenu exists from API 11; it is called only on the first Menu press,
			// and the key still reaches super.
			if (Build.VERSION.SDK_INT >= 11 && optionsMenuPending) {
				invalidateOptionsMenu();
				optionsMenuPending = false;
			}
			break;

		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			togglePlayPause();
			return true;

		case KeyEvent.KEYCODE_MEDIA_STOP:
			setResult(Activity.RESULT_OK);
			finish();
			return true;

		case KeyEvent.KEYCODE_MEDIA_NEXT:
			// Next and previous first leave slideshow mode so the timer cannot advance again right
			// after the manual step.
			if (viewMode instanceof FadeFlipperController) {
				showStillView();
			}
			if (viewMode != null) viewMode.showNextImage();
			return true;

		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			if (viewMode instanceof FadeFlipperController) {
				showStillView();
			}
			if (viewMode != null) viewMode.showPreviousImage();
			return true;

		case KeyEvent.KEYCODE_MEDIA_PLAY:
			// PLAY only starts a slideshow from browsing mode and PAUSE only stops a running one;
			// otherwise the key goes to the framework.
			if (viewMode instanceof SlideFlipperController) {
				togglePlayPause();
				return true;
			}
			break;

		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			if (viewMode instanceof FadeFlipperController) {
				togglePlayPause();
				return true;
			}
			break;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		try {
			// Taps, double taps and flings are consumed here. GestureListener.onDown returns
			// false, so plain down events fall through to the handling below.
			if (gestureDetector.onTouchEvent(me))
				return true;

			ImageView ga = viewMode.getImageView(imageFlipper.getDisplayedChild());
			// Only the three flipper image views get drag and pinch handling.
			if ((v.getId() != R.id.ImageView01) && (v.getId() != R.id.ImageView02) && (v.getId() != R.id.ImageView03)) {
				return false;
			}
			// Pointer down/up need the masked action because they carry the pointer index;
			// ACTION_MOVE has no index bits, so the unmasked switch below still matches it during
			// a pinch.
			switch (me.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				if (me.getPointerCount() == 2) {
					pinchStartDistance = getPinchDistance(me);
					lastPinchDistance = pinchStartDistance;
					if (pinchStartDistance > PINCH_THRESHOLD) {
						touchMode = TOUCH_MODE_PINCH;
					}
					hideOverlay();  // override scheduleHideOverlay()
					scheduleHideOverlay();
					return true;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// When one of two fingers lifts, targetScale adopts the drawn scale so the next
				// pinch continues from it.
				if (me.getPointerCount() == 2) {
					touchMode = TOUCH_MODE_NONE;
					targetScale = currentScale;
					scheduleHideOverlay();
					return true;
				}
				break;
			}
			switch (me.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Touching the image during a slideshow drops back to browsing mode.
				if (viewMode instanceof FadeFlipperController) {
					showStillView();
				}
				touchMode = TOUCH_MODE_DRAG;
				touchStartX = (int) me.getX();
				touchStartY = (int) me.getY();
				lastScaleTimeMillis = SystemClock.uptimeMillis();
				if ((imageBounds.width() == 0) && (imageBounds.height() == 0)) {
					Drawable d = ga.getDrawable();
					if (d != null) {
						imageBounds = d.copyBounds();
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				switch (touchMode) {
				case TOUCH_MODE_PINCH:
					hideOverlay();
					handlePinchZoom(me, ga);
					break;
				case TOUCH_MODE_DRAG:
					// Panning applies only while zoomed, so an unzoomed image stays at the origin.
					if (zoomLevel > 0) {
						if (panImage(me, ga)) {
							hideOverlay();    // override scheduleHideOverlay
						}
					}
					break;
				}
				break;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		scheduleHideOverlay();
		// Every event that reaches here is reported as consumed, even if no mode matched.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Timer is created here rather than in onCreate, since onPause cancels the previous
		// one.
		hideTimer = new Timer(true);    // for hiding overlay
		scheduleHideOverlay();
	}

	@Override
	protected void onPause() {
		// Pausing swaps a running slideshow for a browsing controller so nothing advances in the
		// background.
		if (viewMode instanceof FadeFlipperController) {
			showStillView();
		}   // halt slideshow on pause
		if (hideTimer != null) hideTimer.cancel();
		super.onPause();
	}

	@Override
	public void onDestroy() {

		if (viewMode != null) {
			// Teardown order: stop the controller, shut down and clear the shared preloader, unset
			// the bitmaps in all three views (indices 0 to 2), then close and drop the controller.
			viewMode.stop();
			wakeLock = null;
			ImagePreloader.shutdownLoader();
			ImagePreloader.cancelPendingLoads();
			ImagePreloader.clearImageCache();
			ImagePreloader.releaseResources();
			ImagePreloader.resetPositions();
			ImagePreloader.clearState();

			for (int i = 0; i <= 2; i++) {
				ImageView ga = viewMode.getImageView(i);
				ga.setImageBitmap(null);
			}
			viewMode.close();
			viewMode = null;
			System.gc();
		}
		if (hideTimer != null) hideTimer.cancel();
		if (playlist != null) {
			// Unbinding happens after the controller is gone, and the field is nulled so later
			// callbacks see no playlist.
			playlist.unbind();
			playlist = null;
		}

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return optionsMenuHelper.inflateMenu(this, menu, R.menu.photo_menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Needed to stop slideshow
		if (viewMode instanceof FadeFlipperController) {
			showStillView();
			showOverlay();
			scheduleHideOverlay();
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = optionsMenuHelper.handleMenuItem(this, item);
		return handled ? true : super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// This runs only when the activity handles the change itself; the new screen size is
		// re-read before the overlay is rebuilt and the controller is resized.
		windowManager.getDefaultDisplay().getSize(screenSize);
		setupOverlay();
		refreshControls();

		refreshInfoText();
		viewMode.setScreenWidth(screenSize.x);
		viewMode.setScreenHeight(screenSize.y);
		// Any zoom is dropped, because the scroll offsets were computed for the old screen size.
		resetZoomIfNeeded();
	}

	final void refreshInfoText() {
		setTitleText();
		setDateText();
		setAlbumText();
	}

	private void setTitleText() {
		String st = "";
		// Without a playlist or current item the title shows empty; otherwise the raw title is
		// mapped through the string table loaded in onCreate.
		if ((playlist != null) && (playlist.getCurrentMediaInfo() != null)) {
			st = ConfigStrings.getValue(playlist.getCurrentMediaInfo().getTitle());
		}

		TextView tv = (android.widget.TextView) findViewById(R.id.Title);
		tv.setText(st);
	}

	private void setDateText() {
		String st = "";
		// A missing date also leaves the field empty instead of being formatted.
		if ((playlist != null) && (playlist.getCurrentMediaInfo() != null) && (playlist.getCurrentMediaInfo().getDate() != null)) {
			st = TimeFormatter.formatDateTime(playlist.getCurrentMediaInfo().getDate());
		}

		TextView tv = (android.widget.TextView) findViewById(R.id.Date);
		tv.setText(st);
	}

	private void setAlbumText() {
		String st = "";
		if ((playlist != null) && (playlist.getCurrentMediaInfo() != null)) {
			st = playlist.getCurrentMediaInfo().getAlbum();
		}

		TextView tv = (android.widget.TextView) findViewById(R.id.Album);
		tv.setText(st);
	}

	private void refreshControls() {
		updateShuffleButton();
		updateRepeatButton();
		updatePlayPauseIcon();
		updateZoomControls();
	}

	final void updateShuffleButton() {
		if (playlist != null) {
			boolean shuffleEnabled = playlist.isShuffleEnabled();
			if (shuffleEnabled) {
				shuffleButton.setBackgroundResource(R.drawable.shuffle_button_on);
			} else {
				shuffleButton.setBackgroundResource(R.drawable.shuffle_button);
			}
		}
	}

	final void updateRepeatButton() {
		if (playlist != null) {
			boolean repeatEnabled = playlist.isRepeatEnabled();
			if (repeatEnabled) {
				repeatButton.setBackgroundResource(R.drawable.repeat_button_on);
			} else {
				repeatButton.setBackgroundResource(R.drawable.repeat_button);
			}
		}
	}

	private void updatePlayPauseIcon() {
		// show the pause icon while the slideshow runs
		if (viewMode instanceof FadeFlipperController) {
			setPlayPauseIcon(R.drawable.pause_button);
		} else {
			setPlayPauseIcon(R.drawable.play_button);
		}
	}

	private void updateZoomControls() {
		// Both buttons are enabled first, so at most one is disabled, and only at level 0 or 5.
		zoomControls.setIsZoomInEnabled(true);
		zoomControls.setIsZoomOutEnabled(true);
		if ( zoomLevel == 0 ) {
			zoomControls.setIsZoomOutEnabled(false);    // disable zoomout button when reached zero
		} else if ( zoomLevel == 5 ) {
			zoomControls.setIsZoomInEnabled(false);    // disable zoomin button when reached max
		}
	}

	private boolean panImage(MotionEvent me, ImageView ga) {
		boolean panned = false;

		// Calculate offsets (need to make pan slower in image coords at higher zoom levels)
		int offx = (int)(((touchStartX - (int) me.getX())) / currentScale);
		int offy = (int)(((touchStartY - (int) me.getY())) / currentScale);

		// Execute panning
		if ((offx >= 20) || (offy >= 20) || (offx <= -20) || (offy <= -20)) {  // ignore small swipes
			ga.scrollBy(offx, offy);

			// Limit pan to within image bounds
			Rect bounds = ga.getDrawable().getBounds();
			Rect b = new Rect(0, 0, (int)(bounds.width()*currentScale), (int)(bounds.height()*currentScale));
			int scrollx = ga.getScrollX();
			int scrolly = ga.getScrollY();

			// Scroll is limited to half the scaled drawable size on each axis. An 800x600 drawable
			// at 1.5625 becomes 1250x937, so the caps are 625 and 468, and the original sign is
			// kept.
			if ((Math.abs(scrollx) * 2 > b.width()) || (Math.abs(scrolly) * 2 > b.height())) {
				int tx = Integer.signum(scrollx) * Math.min(Math.abs(scrollx), b.width() / 2);
				int ty = Integer.signum(scrolly) * Math.min(Math.abs(scrolly), b.height() / 2);
				ga.scrollTo(tx, ty);
			}

			// Prepare image position for return motion
			touchStartX = (int) me.getX();
			touchStartY = (int) me.getY();
			panned = true;
		}
		return panned;
	}

	// pinch re-size
	private void handlePinchZoom(MotionEvent me, ImageView ga) {
		if (me.getPointerCount() == 2) {
			float pinchLevel = getPinchDistance(me);
			// The finger-distance ratio is applied to the scale held when the pinch started. With
			// fingers going from 200 to 300 px at base 1.0, the scale becomes 1.5, then is clamped
			// to 1.0..3.0517578.
			float pinchDelta = pinchLevel / pinchStartDistance;
			float prevScale = targetScale;
			float newScale = prevScale * pinchDelta;
			
			// battle excessive scaling.. just in case
			if (newScale > MAX_SCALE) {
			    newScale = MAX_SCALE;
			} else if (newScale < MIN_SCALE) {
			    newScale = MIN_SCALE;
			}
	        // The previous value is kept so it can be restored when this event is rate-limited and
	        // nothing is drawn.
	        float prevCurrent = currentScale;			
			currentScale = newScale;
			
			boolean updated = false;
			
			// limit rate at which scaling takes place
	        long nowMillis = SystemClock.uptimeMillis();
			// A step is drawn only if more than 100 ms have passed and the fingers moved over 5 px
			// since the last drawn step; this limits how many animations are started.
			if ((nowMillis - lastScaleTimeMillis > 100) && 
			        (Math.abs(pinchLevel - lastPinchDistance) > 5.0f)) {
			    lastScaleTimeMillis = 0;
			    ScaleAnimation sa = null;

			    int direction = -1;
			    if (pinchLevel > lastPinchDistance) {
			        direction = 0;
			    } else if (pinchLevel < lastPinchDistance) {
			        direction = 1;
			    }

			    switch (direction) {
    			    case 0:    // zoom in
    			        if (newScale <= MAX_SCALE) {
        			        // A step animates from the pinch scale to 0.1 beyond it within the
        			        // limits, so 1.5 becomes 1.6 and anything above 2.9517578 stops at
        			        // MAX_SCALE.
        			        currentScale = Math.min(newScale + SCALE_STEP, MAX_SCALE);
        			        sa = new ScaleAnimation(
           					 newScale, currentScale, newScale, currentScale,
           					 Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    			        }
    			        break;
            
    			    case 1: // zoom out
    			        if (newScale >= MIN_SCALE) {
        			        currentScale = Math.max(newScale - SCALE_STEP, MIN_SCALE);
        			        sa = new ScaleAnimation(
           					newScale, currentScale, newScale, currentScale,
           					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
           			    }
           			    break;
		        }
			
			    if (sa != null) {
                    updated = true;
                    sa.setDuration(100);
                    sa.setFillAfter(true);
                    ga.startAnimation(sa);
    			    lastScaleTimeMillis = nowMillis;
    			    lastPinchDistance = pinchLevel;
                }
			}
			if (!updated) {
			    // Restoring keeps currentScale equal to what the view last drew.
			    currentScale = prevCurrent;
			}

			// Recalculate zoom + pan state
			computeZoomLevel(currentScale);
			updateZoomControls();
			// Any scale below 1.25 maps to level 0, even above 1.0, so pan offsets are cleared
			// there too.
			if (zoomLevel == 0) {   // handle situation when zoomed past unity (zoomlevel = 0 but scale > 1.0)
				ga.scrollTo(0, 0);
			}
		}
	}

	private boolean resumePlaybackFromIntent(Intent intent) {
		boolean started = false;

		// Free memory consumed by last displayed image
		for (int i = 0; i <= 2; i++) {
			ImageView ga = viewMode.getImageView(i);
			ga.setImageBitmap(null);  // free any previous images loaded. Slideshow or browsing
			ga.setImageDrawable(null);
		}
		System.gc();

		RelativeLayout current = (RelativeLayout)findViewById(R.id.RelativeLayout02);
		// The flipper is set to the child that contains RelativeLayout02 before the first image is
		// prepared.
		int childIndex = imageFlipper.indexOfChild(current);
		imageFlipper.setDisplayedChild(childIndex);

		int itemIndex = playlist.getCurrentIndex();
		// A negative index means the playlist has no current item; nothing is loaded and false is
		// returned.
		if (itemIndex < 0) {
			// no current item
		} else {
			ImagePreloader.prepareFirstImage(viewMode, playlist.getCurrentMediaInfo(), itemIndex);
			// The first image is prepared directly, and the item before it is requested from the
			// playlist.
			playlist.requestItem(playlist.previousIndex(itemIndex));

			Handler handler = new Handler();
			// Starting 10 ms later lets the first image be set up first; DelayedSlideRunnable
			// skips the start if the index has changed by then.
			handler.postDelayed(new DelayedSlideRunnable(itemIndex), 10);

			started = true;
		}

		return started;
	}

	/**
	 * Returns the straight-line distance between pointers 0 and 1, so (0,0) and (300,400) give
	 * 500. With any other pointer count it returns currentScale as the value.
	 */
	private float getPinchDistance(MotionEvent event) {
		float dist = currentScale;
		if (event.getPointerCount() == 2) {
			float x = event.getX(1) - event.getX(0);
			float y = event.getY(1) - event.getY(0);
			dist = FloatMath.sqrt(x * x + y * y);
		}
		
		return dist;
	}

	// convert current scale to zoom level state. Accounts for zooming in/out beyond stop levels
	private void computeZoomLevel(float scale) {
		int level = 0;
		float levelScale = MIN_SCALE * ZOOM_STEP_FACTOR;

		for (int i=1; i<=5; i++) {
			if ((levelScale <= scale) && (scale < levelScale * ZOOM_STEP_FACTOR)) {
				level = i;
				break;
			}

			levelScale *= ZOOM_STEP_FACTOR;
		}

		zoomLevel = level;
	}

	final void scheduleHideOverlay() {
		// Nothing is scheduled once the activity is finishing.
		if (!isFinishing()) {
			try {
				if (hideTask != null) hideTask.cancel();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			// A new task replaces the cancelled one each time, so only the latest interaction's 5
			// s timeout can hide the overlay.
			hideTask = new HideOverlayTask();
			try {
				hideTimer.schedule(hideTask, 5000L);
			} catch (IllegalStateException e) {
				// Timer was already cancelled
			}
		}
	}

	private void setPlayPauseIcon(final int buttonId) {
		findViewById(R.id.PlayPauseButton).setBackgroundResource(buttonId);
	}

	final void resetZoom() {
		ImageView ga = viewMode.getImageView(imageFlipper.getDisplayedChild());
		// The pivot is the parent's top-left corner and the run is 50 ms, so double tap snaps back
		// quickly.
		ScaleAnimation sa = new ScaleAnimation(
				currentScale, MIN_SCALE, currentScale, MIN_SCALE,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		sa.setFillAfter(true);
		sa.setDuration(50);
		ga.startAnimation(sa);
		zoomLevel = 0;
		targetScale = MIN_SCALE;
		currentScale = MIN_SCALE;
		updateZoomControls();
		ga.scrollTo(0, 0);
	}

	final void resetZoomCentered(final ImageView ga) {
		// The pivot is the current scroll offset, and scrollBy with the negated offsets brings the
		// view back to (0,0) over 400 ms.
		ScaleAnimation sa = new ScaleAnimation(
				currentScale, MIN_SCALE, currentScale, MIN_SCALE,
				Animation.ABSOLUTE, ga.getScrollX(), Animation.ABSOLUTE, ga.getScrollY());
		sa.setFillAfter(true);
		sa.setDuration(400);
		ga.startAnimation(sa);
		zoomLevel = 0;
		targetScale = MIN_SCALE;
		currentScale = MIN_SCALE;
		updateZoomControls();
		ga.scrollBy(-ga.getScrollX(), -ga.getScrollY());
	}

	/**
	 * Turns the shown image a quarter turn counterclockwise.
	 */
	final void rotateLeft(ImageView ga) {
		rotateImage(ga, -90.0f);
	}

	/**
	 * Turns the shown image a quarter turn clockwise.
	 */
	final void rotateRight(ImageView ga) {
		rotateImage(ga, 90.0f);
	}

	/**
	 * Replaces the view's bitmap by a rotated copy; zoom is dropped first so the turned image fits.
	 */
	private void rotateImage(ImageView ga, float degrees) {
		// The source bitmap comes from the preloader's per-view cache; without a live one, nothing
		// is turned.
		Bitmap bitmap = ImagePreloader.bitmapCache.get(ga);
		if (ga == null || bitmap == null || bitmap.isRecycled()) {
			return;
		}
		resetZoomCentered(ga);
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// With a 90-degree matrix the copy swaps width and height, and the true flag filters the
		// result.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		ga.setImageBitmap(rotated);
		// The cache is updated before the old bitmap is recycled, so the view and the cache both
		// point only at the new copy.
		ImagePreloader.bitmapCache.put(ga, rotated);
		bitmap.recycle();
	}

	/**
	 * Shows the item's thumbnail in the displayed view while its image is still loading. The
	 * thumbnail is set only if no image has arrived in the meantime.
	 */
	final void loadThumbnail(final MediaInfo info) {
		// The view is captured at call time, so the thumbnail goes into the view that was
		// displayed then, even if the flipper moves on.
		final ImageView ga = viewMode.getImageView(imageFlipper.getDisplayedChild());
		if (info == null || info.getThumbnailUrl() == null || ga == null || ga.getDrawable() != null) {
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					// Decoding happens off the UI thread, with the screen size passed to the
					// loader; any failure yields null and no thumbnail.
					return new UrlBitmapLoader(new URL(info.getThumbnailUrl()), screenSize.x, screenSize.y).getBitmap();
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap thumbnail) {
				// Checked again on the UI thread, because the full image may have arrived while
				// the thumbnail was loading.
				if (thumbnail != null && ga.getDrawable() == null) {
					ga.setImageBitmap(thumbnail);
				}
			}
		}.execute();
	}

	final void showErrorToastInternal(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	private void resetZoomIfNeeded() {
		ImageView ga = viewMode.getImageView(imageFlipper.getDisplayedChild());
		// Only a zoomed view with an image is reset, using a 10 ms animation pivoted at the
		// current scroll offset.
		if ((ga.getDrawable() != null) && (zoomLevel != 0)) {
			ScaleAnimation sa = new ScaleAnimation(
					currentScale, MIN_SCALE, currentScale, MIN_SCALE,
					Animation.ABSOLUTE, ga.getScrollX(), Animation.ABSOLUTE, ga.getScrollY());
			sa.setFillAfter(true);
			sa.setDuration(10);
			ga.startAnimation(sa);
			zoomLevel = 0;
			targetScale = MIN_SCALE;
			currentScale = MIN_SCALE;
			updateZoomControls();
			ga.scrollBy(-ga.getScrollX(), -ga.getScrollY());
		}
	}

	private void loadRepeatSetting() {
		if (playlist != null) {
			// -1 means the setting is not stored and is read as off; any nonzero value turns
			// repeat on.
			int actual = settingsStore.getInt(getContentResolver(), "IMAGE_REPEAT");
			if (actual == -1)
				actual = 0;
			playlist.setRepeatEnabled((actual != 0));
			updateRepeatButton();
		}
	}

	private void loadShuffleSetting() {
		if (playlist != null) {
			int actual = settingsStore.getInt(getContentResolver(), "IMAGE_SHUFFLE");
			if (actual == -1)
				actual = 0;
			playlist.setShuffleEnabled((actual != 0));
			updateShuffleButton();
		}
	}

	// Returns the stored slideshow interval, limited to the seekbar range
	private int loadSlideIntervalSetting() {
		int actual = settingsStore.getInt(getContentResolver(), "SLIDESHOW_INTERVAL_MSEC");
		// A missing or negative value becomes 5000 and anything above 10000 becomes 10000, so
		// 12000 is read as 10000.
		if ((actual == -1) || (actual < 0)) actual = 5000;
		if (actual > 10000) actual = 10000;
		return actual;
	}

	final void showStillView() {
		// The new browsing controller is not started here, unlike the one togglePlayPause creates.
		viewMode.close();
		viewMode = new SlideFlipperController(this, imageFlipper, playlist, viewStateCallback, zoomStateCallback, wakeLock, screenSize.x, screenSize.y);
		setPlayPauseIcon(R.drawable.play_button);
	}

	void recordPlaybackHistory(DidlObjectInfo mi) {
		// History is written only when the intent asked for it and an item exists.
		if (recordHistory && (mi != null)) {
			PlaybackHistoryStore.savePhotoHistory(getContentResolver(),
					mi.getDeviceUdn(), mi.getObjectId(), mi.getTitle(), mi.getDate(), mi.getAlbum());
		}
	}
	
	final void showOverlay() {
		// isShown also checks ancestors; showing fades the overlay in together with the action
		// bar.
		if (!overlayLayout.isShown()) {
			Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
			overlayLayout.startAnimation(anim);
			overlayLayout.setVisibility(View.VISIBLE);
			actionBar.show();
		}
	}

	final void hideOverlay() {
		if (overlayLayout.isShown()) {
			Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
			overlayLayout.startAnimation(anim);
			overlayLayout.setVisibility(View.INVISIBLE);
			actionBar.hide();
		}
	}

	final void togglePlayPause() {
		// The old controller is closed first, and its class decides which mode comes next.
		viewMode.close();   // close existing controller

		if (viewMode instanceof SlideFlipperController) {
			FadeFlipperController fc = new FadeFlipperController(this, imageFlipper, playlist, viewStateCallback, zoomStateCallback, wakeLock, screenSize.x, screenSize.y);
			// The delay is read from the seekbar only at this point, so moving the seekbar during
			// a slideshow does not change the running one.
			int slideDelay = computeSlideDelay();   // adjust the slide delay before entering slide mode
			fc.setDelay(slideDelay);
			viewMode = fc;
			hideOverlay();
			setPlayPauseIcon(R.drawable.pause_button);
		} else {
			viewMode = new SlideFlipperController(this, imageFlipper, playlist, viewStateCallback, zoomStateCallback, wakeLock, screenSize.x, screenSize.y);
			setPlayPauseIcon(R.drawable.play_button);
		}
		// Whichever controller was chosen is started here.
		viewMode.start();
	}
	
	@SuppressWarnings("unused")
	private void logMemoryUsage() {
		Runtime runtime = Runtime.getRuntime();
        final String TAG = "Runtime";
        Log.i(TAG, "****** Memory [KB] ******");
        // Byte counts from Runtime are divided by 1024 to log whole kilobytes.
        Log.i(TAG, "total = "  + (int)(runtime.totalMemory()/1024L) 
                + ", free = "  + (int)(runtime.freeMemory()/1024L)
                + ", used = "  + (int)((runtime.totalMemory()-runtime.freeMemory())/1024L)
                + ", max = "   + (int)(runtime.maxMemory()/1024L)
            );
	}

	/***
	 *  Inner Classes
	 ***/

	class HideOverlayTask extends TimerTask {
		@Override
		public void run() {
			// The Timer thread cannot touch views, so hiding runs on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					hideOverlay();
				}
			});
		}
	}

	/**
	 * Holds the item index captured when the start was posted, for comparison when it runs.
	 */
	class DelayedSlideRunnable implements Runnable {
		private int itemIndex;
		public DelayedSlideRunnable(int itemIndex) {
			this.itemIndex = itemIndex;
		}
		public void run() {
			// start only if the playlist still points at the requested item
			if ((viewMode != null) && (playlist != null) && (playlist.getCurrentIndex() == itemIndex)) {
				viewMode.start();
				showOverlay();
				scheduleHideOverlay();
			}
		}
	}

	class IntervalSeekListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Seek changes only keep the overlay up; the value is read by computeSlideDelay on the
			// next toggle into slideshow mode.
			scheduleHideOverlay();
		}
	}

	class ShuffleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			scheduleHideOverlay();
			if (playlist != null) {
				boolean shuffleEnabled = playlist.isShuffleEnabled();
				// The toggle changes only the playlist; nothing in this class writes it to
				// settingsStore, so the next launch reads the stored value again.
				playlist.setShuffleEnabled(!shuffleEnabled);
				updateShuffleButton();
			}
		}
	}

	class RepeatClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			scheduleHideOverlay();
			if (playlist != null) {
				boolean repeatEnabled = playlist.isRepeatEnabled();
				playlist.setRepeatEnabled(!repeatEnabled);
				updateRepeatButton();
			}
		}
	}

	private class DialogBackListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Pressing Back in the timeout dialog, or cancelling it, closes the viewer.
			dialog.dismiss();
			finish();
		}
	}

	private class DialogCancelListener2 implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			finish();
		}
	}

	class ZoomOutClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ImageView ga = viewMode.getImageView(imageFlipper.getDisplayedChild());
			// A null view is ignored, so a press while no view is available does nothing.
			if (ga != null) zoomOutImage(ga);
		}
	}

	class ZoomInClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ImageView ga = viewMode.getImageView(imageFlipper.getDisplayedChild());
			if (ga != null) zoomInImage(ga);
		}
	}

	class PreviousClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			scheduleHideOverlay();
			if (viewMode instanceof FadeFlipperController) {
				showStillView();
			}
			if (viewMode != null) viewMode.showPreviousImage();
		}
	}

	class NextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			scheduleHideOverlay();
			if (viewMode instanceof FadeFlipperController) {
				showStillView();
			}
			if (viewMode != null) viewMode.showNextImage();
		}
	}

	class PlayPauseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			togglePlayPause();
		}
	}

	class PageBackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Leaving through the page-back button reports RESULT_OK, as the media stop key does.
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	class RelayClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The relay button only keeps the overlay visible longer.
			scheduleHideOverlay();
		}
	}

	class MenuVisibilityListener implements ActionBar.OnMenuVisibilityListener {
		@Override
		public void onMenuVisibilityChanged(boolean menuIsVisible) {
			// The hide timer restarts only when the menu closes, so the overlay stays up while the
			// menu is open.
			if (!menuIsVisible) {
				scheduleHideOverlay();
			}
		}
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent event) {
			// Returning false leaves down events to onTouch, which starts drag tracking and
			// captures the touch origin.
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			ImageView ga = viewMode.getImageView(imageFlipper.getDisplayedChild());
			// The exact comparison holds after any reset and after a pinch clamped at MIN_SCALE,
			// since both store exactly 1.0.
			if (currentScale == MIN_SCALE) {
				zoomAtPoint(ga, e);
			} else {
				resetZoom();  // immediate
			}
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			// Revealing the overlay also undoes the zoom; tapping while the overlay is visible
			// hides it at once instead of waiting for the timer.
			if (!overlayLayout.isShown()) {
				showOverlay();
				ImageView ga = viewMode.getImageView(imageFlipper.getDisplayedChild());
				resetZoomCentered(ga);
			} else {
				hideOverlay();  // override scheduleHideOverlay()
			}

			return true;
		}

		/**
		 * Detects a horizontal fling and moves to the previous or next image.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if ((velocityX < MIN_FLING_VELOCITY) || (velocityX > MAX_FLING_VELOCITY)) {
				// A fast rightward fling (positive velocity) shows the previous image and a
				// leftward one the next; vertical velocity is ignored, and slower flings are
				// consumed without effect.
				if (velocityX > 0) viewMode.showPreviousImage();
				else viewMode.showNextImage();
			}

			return true;
		}
	}
}
