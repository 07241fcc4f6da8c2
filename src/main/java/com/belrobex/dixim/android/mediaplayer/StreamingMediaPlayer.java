/*
 * Plays streamed media through a native player by turning the Player lifecycle into native open,
 * prepare-at-position, play, pause and stop calls. Native events reach handleEvent on the Handler
 * thread through JniEventListener. A prepared event either completes the first preparation or
 * finishes a seek. Speeds the native renderer is not given directly are emulated by a
 * PlaybackClock: fast or reverse ratios, and any ratio other than 1:1 on a source that cannot seek
 * forward. The clock's StreamingTrickPlayListener issues native prepares at the positions it
 * computes. The prepared, seeking and trickPlay fields decide whether start, pause and speed
 * changes act at once or after the pending event. Calls must follow the order setDataSource, then
 * prepare.
 */
package com.belrobex.dixim.android.mediaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;

import com.belrobex.dixim.android.mediaplayer.jni.MediaPlayerJni;

import java.io.IOException;
import java.util.Map;

public class StreamingMediaPlayer extends BaseMediaPlayer {

	private static final String TAG = StreamingMediaPlayer.class
			.getSimpleName();
	/**
	 * Compared exactly and case-sensitively with MediaSource.getMimeType; a null MIME type matches
	 * nothing.
	 */
	private static final String SUPPORTED_MIME_TYPES[] = { "video/mp4",
			"video/3gpp", "audio/mp4", "audio/3gpp", "audio/mpeg",
			"audio/vnd.dlna.adts" };
	private static final int TRICK_PLAY_TIMEOUT_MS = 1000; // trick play
															// timeout

	private final Context context;
	private final Handler handler;

	private Map headers;

	MediaSource dataSource;

	private SurfaceHolder surfaceHolder;
	BasePlayer jniPlayer;
	/**
	 * False from prepare() until the first prepared event; after that, prepared events count as
	 * seek or trick-play completions.
	 */
	private boolean prepared;
	private boolean looping;

	private PowerManager.WakeLock wakeLock = null;
	private boolean screenOnWhilePlaying;
	private boolean keepScreenOn;

	/**
	 * True while a seek's native prepare is outstanding. Further seekTo calls are ignored, and
	 * start, pause and speed changes wait for the prepared event to clear it.
	 */
	boolean seeking;
	/**
	 * Target of the current seek, and also the position saved when a pause is done by stopping the
	 * stream.
	 */
	private int seekPosition;
	/**
	 * Seek target requested while a clock was still set; StreamingTrickPlayListener replays it
	 * when the clock stops.
	 */
	int pendingSeekPosition;
	/**
	 * Speed as numerator/denominator: equal values mean normal speed, and a negative product means
	 * reverse.
	 */
	int playNumerator;
	int playDenominator;
	PlaybackClock trickPlay;
	boolean trickPlayRestart; // trickplay is restarting

	public StreamingMediaPlayer(Context context) {
		this.context = context;

		setState(PlayerState.IDLE);

		playNumerator = 1; // normal play
		playDenominator = 1;

		prepared = false;
		looping = false;

		// Events are posted to the constructing thread's Looper if it has one, otherwise to the
		// main Looper.
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			handler = new Handler(looper);
		} else {
			handler = new Handler(Looper.getMainLooper());
		}
	}

	final Handler getHandler() {
		return handler;
	}

	/**
	 * Events arriving after release are dropped because jniPlayer is then null.
	 */
	final void handleEvent(final int event, final int type,
			final int errorCode) {
		if (jniPlayer == null) {
			return;
		}

		switch (event) {
		case 1:
			log("MEDIA_STREAMING_EVENT_CONNECTED");
			jniPlayer.prepare(0);
			break;
		case 2:
			log("MEDIA_STREAMING_EVENT_PREPARED");

			// Only the first prepared event after prepare() reaches the prepare listener; later
			// ones finish seeks inside tryFinishPreparing.
			if (tryFinishPreparing()) {
				notifyPrepared();
			}
			break;

		case 4:
			log("MEDIA_STREAMING_EVENT_ERROR");

			setState(PlayerState.ERROR);
			// Reported with type 1; the listener's return value is not used here.
			notifyError(1, errorCode);
			break;

		case 3:
			log("MEDIA_STREAMING_EVENT_PLAYBACK_COMPLETE");

			if (trickPlay != null) {
				trickPlay.flushPendingUpdate();

				// backward trick play ends through its own callback
				if ((playNumerator * playDenominator) < 0) {
					break;
				}
			} else {
				// Clears any outstanding seek so that a following seekTo is not ignored.
				seeking = false;
			}

			jniPlayer.setRenderingSpeed(1, 1);

			// Looping trace: stop() sets PREPARED and clears seeking. seekTo(0) then issues a
			// native prepare at 0 and sets seeking, and start() sees seeking, so it only sets
			// STARTED. The next prepared event clears seeking and calls resumePlayback.
			if (looping) {
				stop();
				seekTo(0);
				start();
			} else {
				setState(PlayerState.PLAYBACK_COMPLETED);
				notifyCompletion(false);
			}
			break;
		}
	}

	/**
	 * Returns true only for the first prepared event since prepare(). A later event ends a
	 * trick-play step, setting trickPlayRestart so the listener skips positions already passed, or
	 * it ends a seek. A seek resumes according to the current state: STARTED resumes playback,
	 * PAUSED re-applies the pause, and then seek completion is announced.
	 */
	private synchronized boolean tryFinishPreparing() {
		if (getState() == PlayerState.PREPARING) {
			setState(PlayerState.PREPARED);
		}
		if (!prepared) // first prepare complete
		{
			prepared = true;
			return true;
		} else {
			if (trickPlay != null) {
				trickPlayRestart = true;
				trickPlay.flushPendingUpdate();
			} else {

				seeking = false;
				if (getState() == PlayerState.STARTED) {
					resumePlayback();
				} else if (getState() == PlayerState.PAUSED) {
					resumeFromPause();
				}
				notifySeekComplete();
			}
			return false;
		}
	}

	void log(final String msg) {
		Log.d(getClass().getSimpleName(), msg);
	}

	@Override
	public synchronized void release() {
		updateWakeLock(false);
		if (jniPlayer != null) {
			jniPlayer.release();
			// Nulled so that late native events are ignored and getDuration and getCurrentPosition
			// return 0.
			jniPlayer = null;
		}
	}

	@Override
	public synchronized void setDisplay(SurfaceHolder sh) {
		// Kept even without a native player, because prepare() hands it to the native player
		// later.
		surfaceHolder = sh;
		if (jniPlayer != null) {
			jniPlayer.setSurfaceHolder(sh);
		}
		updateKeepScreenOn();
	}

	@Override
	public synchronized void setDataSource(MediaSource source)
			throws IOException {
		setDataSource(source, null);
	}

	private boolean isSupportedType(final MediaSource sourse) {
		final String type = sourse.getMimeType();

		for (String validType : SUPPORTED_MIME_TYPES) {
			if (validType.equals(type)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public synchronized void setDataSource(MediaSource source, Map headers)
			throws IOException {
		if (!isSupportedType(source)) {
			setState(PlayerState.ERROR);
			// Rejected before anything is replaced, so the previous source and native player stay
			// in place; only the state becomes ERROR.
			throw new IOException("media type not supported.");
		}
		this.dataSource = source;
		this.headers = headers;

		if (jniPlayer != null) {
			jniPlayer.release();
		}

		jniPlayer = new MediaPlayerJni(context);
		jniPlayer.setListener(new JniEventListener(this));

		setState(PlayerState.INITIALIZED);
	}

	@Override
	public synchronized void prepare() {
		// Valid only right after setDataSource; after stop() the state is PREPARED, so prepare()
		// throws.
		if (getState() != PlayerState.INITIALIZED) {
			throw new IllegalStateException();
		}

		log("prepare");
		seekPosition = 0;
		prepared = false;

		setState(PlayerState.PREPARING);

		// The native side always starts at 1:1; resumePlayback applies the stored ratio later.
		jniPlayer.setRenderingSpeed(1, 1);
		jniPlayer.setSurfaceHolder(surfaceHolder);
		jniPlayer.open(dataSource, headers);
	}

	private synchronized void cancelTrickPlay() {
		// Acts only on a non-normal ratio: 2/1 is reset to 1/1, while 1/1 or 2/2 leaves everything
		// as it is.
		if (playNumerator != playDenominator) {
			log("cancelTrickPlay");
			playNumerator = 1;
			playDenominator = 1;
			if (trickPlay != null) {
				// With a clock set, only the clock is stopped and the native speed is not touched
				// here.
				trickPlay.stop();
			} else {
				jniPlayer.setRenderingSpeed(1, 1);
				notifyStateChanged();
			}
		}
	}

	@Override
	public synchronized void start() {
		log("start");
		// With a seek or trick play pending, the resume is deferred until that finishes, and by
		// then the state below already reads STARTED.
		if (!seeking && trickPlay == null) {
			resumePlayback();
		}
		updateWakeLock(true);
		// Set after resumePlayback, so resumePlayback still sees the previous state; from
		// PLAYBACK_COMPLETED it restarts at 0.
		setState(PlayerState.STARTED);
	}

	final void resumePlayback() {
		if (needsTrickPlay()) {
			startTrickPlay();
		} else {
			jniPlayer.setRenderingSpeed(playNumerator, playDenominator);
			if ((playNumerator * playDenominator) > 0
					&& getState() == PlayerState.PLAYBACK_COMPLETED) {
				seekTo(0);
			} else {
				// native status 1: the stream was disconnected and has to be reopened at the saved position
				if (jniPlayer.getStatus() == 1) {
					seekTo(seekPosition);
				} else {
					jniPlayer.play();

				}
			}
		}
	}

	/**
	 * True for a non-normal ratio on a source that cannot seek forward, or for a fast or reverse
	 * ratio on any source. For example, 1/2 on a seekable source gives false and is left to the
	 * native renderer, while 2/1, -1/1, or 1/2 on a live source give true.
	 */
	private boolean needsTrickPlay() {
		if (playNumerator != playDenominator) {
			if (!dataSource.canSeekForward()) {
				return true;
			} else if (Math.abs(playNumerator) > Math.abs(playDenominator)
					|| (playNumerator * playDenominator) < 0) {
				return true;
			}
		}
		return false;
	}

	private void startTrickPlay() {
		log("startTrickPlay");
		// An existing clock only changes speed and keeps its position.
		if (trickPlay != null) {
			trickPlay.setSpeed(playNumerator, playDenominator);
		} else {
			trickPlayRestart = false;

			jniPlayer.setRenderingSpeed(1, 1);

			PositionCallback listener = new StreamingTrickPlayListener(this);
			PlaybackClock clock = new PlaybackClock(listener, getDuration(),
					TRICK_PLAY_TIMEOUT_MS);

			clock.setSpeed(playNumerator, playDenominator);
			// Read before trickPlay is assigned, so this is the native, seek-target or completed
			// position, not a clock position.
			int pos = getCurrentPosition();
			// Forward trick play from a completed stream starts at 0, while backward play starts
			// from the completed position, which getCurrentPosition reports as the source
			// duration.
			if ((playNumerator * playDenominator) <= 0
					|| getState() != PlayerState.PLAYBACK_COMPLETED)
				clock.seekTo(pos);
			else
				clock.seekTo(0);
			trickPlay = clock;
		}
	}

	@Override
	public synchronized void stop() {
		log("stop");
		cancelTrickPlay();
		if (jniPlayer != null) {
			jniPlayer.stop();
		}
		updateWakeLock(false);
		// Returns to PREPARED rather than STOPPED, so start() may follow, while prepare() would
		// throw.
		setState(PlayerState.PREPARED);
		seeking = false;
		seekPosition = 0;
	}

	@Override
	public synchronized void pause() {
		log("pause");
		cancelTrickPlay();
		// For a source with none of the seek-back, pause or seek-forward abilities, only the speed
		// reset above happens and the state stays as it was.
		if (isTrickPlayable()) {
			if (!seeking && trickPlay == null) {
				resumeFromPause();
			}
			updateWakeLock(false);
			setState(PlayerState.PAUSED);
		}
	}

	final void resumeFromPause() {
		// A source that can pause but cannot seek either way is paused by saving the position and
		// stopping the native stream; resumePlayback later reopens it at seekPosition through its
		// status-1 branch.
		if (!(dataSource.canSeekForward() || dataSource.canSeekBackward())
				&& (dataSource.canPause())) {
			log("use Disconnecting and Seeking Method by TimeSeek.");
			seekPosition = getCurrentPosition();
			jniPlayer.stop();
		} else {
			jniPlayer.pause();
		}
	}

	@Override
	synchronized public void seekTo(int msec) {
		log("seekTo " + msec);
		// If a clock is still set after this, the target goes to pendingSeekPosition and is
		// replayed when the clock stops.
		cancelTrickPlay();
		if (seeking) {
			log("already seeking");
			return;
		}
		seekPosition = msec;
		// Before the first prepared event only seekPosition is stored, and no native prepare is
		// issued.
		if (prepared) {
			seeking = true;
			if (trickPlay == null) {
				jniPlayer.prepare(msec);
			} else {
				pendingSeekPosition = msec;
			}
			// Seeking from a completed stream leaves it PAUSED, so the prepared event resumes it
			// through resumeFromPause.
			if (getState() == PlayerState.PLAYBACK_COMPLETED) {
				setState(PlayerState.PAUSED);
			}
		}
	}

	@Override
	public synchronized void setPlaySpeed(int numerator, int denominator) {
		log("setPlaySpeed numerator = " + numerator + " denominator = "
				+ denominator);
		if (numerator == 0 || denominator == 0) {
			throw new IllegalArgumentException("numerator or denominator is 0");
		}
		cancelTrickPlay();

		playNumerator = numerator;
		playDenominator = denominator;

		// Applied at once only while playing with nothing pending; otherwise the next start or
		// deferred resume uses the stored ratio. For example, -2/1 while playing at 1/1 goes to
		// resumePlayback, which starts the clock.
		if (!seeking && trickPlay == null && isPlaying()) {
			resumePlayback();
		}
	}

	@Override
	public synchronized int getDuration() {
		return jniPlayer == null ? 0 : jniPlayer.getDuration();
	}

	@Override
	public synchronized int getCurrentPosition() {
		// Order of precedence: 0 with no player, then the clock position, then the pending seek
		// target, then the source duration when completed, and finally the native position.
		if (jniPlayer == null) {
			return 0;
		} else if (trickPlay != null) {
			return trickPlay.getPosition();
		} else if (seeking) {
			return seekPosition;
		} else if (getState() == PlayerState.PLAYBACK_COMPLETED) {
			return (int) dataSource.getDurationMs();
		} else {
			return jniPlayer.getPosition();
		}
	}

	@Override
	public synchronized void setLooping(boolean looping) {
		this.looping = looping;
	}

	@Override
	public synchronized boolean isLooping() {
		return looping;
	}

	@Override
	public int getVideoTrackCount() {
		return 0;
	}

	@Override
	public int getVideoWidth() {
		return jniPlayer.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return jniPlayer.getVideoHeight();
	}

	@Override
	public int getVideoSarNum() {
		return jniPlayer.getVideoDisplayWidth();
	}

	@Override
	public int getVideoSarDen() {
		return jniPlayer.getVideoDisplayHeight();
	}

	@Override
	public synchronized boolean isSeekable() {
		// Forward seeking alone does not count, so a source that can only seek forward is not
		// seekable but is trick-playable.
		return (dataSource != null)
				&& (dataSource.canSeekBackward() || dataSource.canPause());
	}

	@Override
	public synchronized boolean isTrickPlayable() {
		return (dataSource != null)
				&& (dataSource.canSeekBackward() || dataSource.canPause() || dataSource
						.canSeekForward());
	}

	@Override
	public synchronized boolean isLiveStream() {
		return dataSource == null ? false : !dataSource.canSeekForward();
	}

	@Override
	public void setWakeMode(Context context, int mode) {
		// The old lock is released and replaced; if it was held, the new one is acquired so that
		// the held state carries over.
		boolean washeld = false;
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				washeld = true;
				wakeLock.release();
			}
			wakeLock = null;
		}
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// Built from the caller's mode plus ON_AFTER_RELEASE; it is not reference counted, so one
		// release undoes any number of acquires.
		wakeLock = pm.newWakeLock(mode
				| PowerManager.ON_AFTER_RELEASE,
				StreamingMediaPlayer.class.getName());
		wakeLock.setReferenceCounted(false);
		if (washeld) {
			wakeLock.acquire();
		}
	}

	@Override
	public void setScreenOnWhilePlaying2(boolean screenOn) {
		// Acts only on a change; the screen stays on only while both this flag and the playing
		// flag set by updateWakeLock are true.
		if (screenOnWhilePlaying != screenOn) {
			if (screenOn && surfaceHolder == null) {
				Log.w(TAG, "setScreenOnWhilePlaying" + "(true) is ineffective without a SurfaceHolder");
			}
			screenOnWhilePlaying = screenOn;
			updateKeepScreenOn();
		}
	}

	private void updateWakeLock(final boolean acquire) {
		if (wakeLock != null) {
			if (acquire && !wakeLock.isHeld()) {
				wakeLock.acquire();
			} else if (!acquire && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
		// Follows acquire: true on start and false on pause, stop and release, even when no wake
		// lock was ever set.
		keepScreenOn = acquire;
		updateKeepScreenOn();
	}

	private void updateKeepScreenOn() {
		if (surfaceHolder != null) {
			surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && keepScreenOn);
		}
	}

	@Override
	public void setMuted(boolean mute) {
		jniPlayer.setMute(mute);
	}

}
