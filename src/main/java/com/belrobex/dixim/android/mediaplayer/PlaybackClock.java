package com.belrobex.dixim.android.mediaplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Helper class for synchronizing playback position of the media player and a custom UI.
 *
 * <p>
 * Uses a {@link PositionCallback} to inform of any updates to the playback position.
 */
class PlaybackClock {

	private final int duration;

	private final int updateIntervalMs;

	private PositionCallback callback;

	private int basePosition =0;
	/**
	 * Bound to the looper of the thread that builds the clock. runOnMainThread posts here from any
	 * other thread.
	 */
	private final Handler handler = new Handler();

	private int speedNumerator = 1;
	private int speedDenominator = 1;

	private long lastUptime;
	volatile private int currentPosition;

	private long lastSyncUptime = 0;

	boolean stopped = false;

	private boolean clamped = false;

	boolean updatePending = false;

	private Runnable positionTask = new PositionUpdateTask(this);

	private Runnable scheduleTask = new ScheduleUpdateTask(this);

	/**
	 * Constructs the clock instance.
	 *
	 * @param callback callback used to communicate position updates to the clock
	 * @param duration media duration in milliseconds
	 * @param updateIntervalMs interval for updating the callback in milliseconds
	 */
	public PlaybackClock(PositionCallback callback, int duration,
			int updateIntervalMs) {
		this.callback = callback;
		this.duration = duration;
		this.updateIntervalMs = updateIntervalMs;
	}

	/**
	 * 再生速度を変更します.
	 *
	 * @param numerator the play speed numerator
	 * @param denominator the play speed denominator
	 */
	public void setSpeed(int numerator, int denominator) {
		runOnMainThread(new SpeedChangeTask(this, numerator, denominator));
	}

	/**
	 * Rebases at the current position, so the new speed applies only to time elapsed from now.
	 */
	final void applySpeed(int numerator, int denominator) {
		long uptime = SystemClock.uptimeMillis();
		basePosition += (int) ((uptime - lastUptime) * speedNumerator / speedDenominator);
		speedNumerator = numerator;
		speedDenominator = denominator;
		lastUptime = uptime;
	}

	/**
	 * 再生位置を指定の位置へ移動します.
	 *
	 * @param position the position
	 */
	public void seekTo(int position) {
		runOnMainThread(new SeekTask(this, position));

	}

	final void applySeek(int position) {
		basePosition = position;
		currentPosition = position; // Flash the seek position immediately
		lastUptime = SystemClock.uptimeMillis();

		// Schedule the next position update at a fifth of the default
		// interval, at most 500 ms after the seek.
		int positionUpdateInterval = updateIntervalMs / 5;
		// With the 1000 ms interval from MediaPlayerImpl, the first update after a seek comes at
		// 200 ms.
		if (positionUpdateInterval >= 500) {
			positionUpdateInterval = 500;
		}
		handler.postDelayed(positionTask, positionUpdateInterval);
	}

	/**
	 * Stops any further timed position update.
	 */
	public void stop() {
		// Removal takes effect at once; the stopped flag is set on the handler thread.
		handler.removeCallbacks(positionTask);
		runOnMainThread(new StopTask(this));
	}

	/**
	 * 更新中の位置情報をフラッシュします.
	 */
	public void flushPendingUpdate() {
		handler.post(scheduleTask);
	}

	/**
	 * 再生位置を取得します.
	 *
	 * @return 再生位置(ms)
	 */
	public int getPosition() {
		return currentPosition;
	}

	/**
	 * The position is base + elapsed * numerator / denominator, clamped to [0, duration]. Example:
	 * base 10,000 after 1,000 ms gives 12,000 at 2/1 and 9,500 at -1/2. A clamp ends the clock
	 * after this update.
	 */
	final void updatePosition() {
		if (!stopped) {
			long uptime = SystemClock.uptimeMillis();
			long elapsedQuotient = (uptime - lastUptime);
			int codertPosition = basePosition
					+ (int) (elapsedQuotient * speedNumerator / speedDenominator);

			if (codertPosition < 0) {
				currentPosition = 0;
				clamped = true;
			} else if (codertPosition > duration) {
				currentPosition = duration;
				clamped = true;
			} else {
				currentPosition = codertPosition;
			}
			lastSyncUptime = uptime;
			// No next update is posted here. scheduleNextUpdate posts it when flushPendingUpdate
			// runs.
			updatePending = true;
			callback.onPositionChanged(currentPosition);
		}
	}

	final void scheduleNextUpdate() {
		if (updatePending) {
			updatePending = false;
			if (!clamped && !stopped) {
				long uptime = SystemClock.uptimeMillis();
				long nextUptime = lastSyncUptime + updateIntervalMs;
				// Keeps the pace from the last sync, not from now. Example: sync at 5,000 with
				// interval 1,000 and now 5,300 gives a 700 ms delay. A late run posts at once.
				long delay = nextUptime > uptime ? nextUptime - uptime : 0;
				handler.postDelayed(positionTask, delay);
			} else {
				notifyCallback();
			}
		}
	}

	/**
	 * Reports the stop once and then drops the callback. The second flag is true when a clamp
	 * ended the clock, the third when the speed was reverse.
	 */
	final void notifyCallback() {
		if (callback != null) {
			callback.onSyncStopped(currentPosition,
					clamped && !stopped, (speedNumerator * speedDenominator) < 0);
			callback = null;
		}
	}

	private void runOnMainThread(Runnable runnable) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}
}
