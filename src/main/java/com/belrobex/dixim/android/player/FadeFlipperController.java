/*
 * Runs an automatic fading slideshow over a three-child ViewFlipper. start takes the wake lock,
 * creates a Handler on the calling thread and a daemon Timer, and schedules a SlideshowTimerTask
 * every 100 ms. Each tick is posted back to that Handler, where SlideshowTick calls showNextImage
 * once delayMs has passed and the next image is ready. showNextImage advances the playlist,
 * requests the item two ahead and frees the slot that becomes unused, and stop releases the wake
 * lock and cancels the timer.
 */
package com.belrobex.dixim.android.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.PowerManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.belrobex.dixim.android.util.PlayList;

import java.util.Timer;
import java.util.TimerTask;

public class FadeFlipperController extends ImagePreloader {
	public static final int TICK_MS = 1000;
	public static final int LONG_DELAY_MS = 10000;
	public static final int DEFAULT_DELAY_MS = 5000;

	private Animation fadeIn;
	private Animation fadeOut;
	private Timer timer;
	private TimerTask timerTask;

	Handler handler;

	/**
	 * Minimum time between automatic flips in milliseconds; at the default of 0, a flip happens on
	 * the first tick at which the next image is ready.
	 */
	int delayMs = 0;

	public FadeFlipperController(Context context, ViewFlipper flipper,
			PlayList playlist, ViewStateCallback viewcb,
			ZoomStateCallback zoomcb, PowerManager.WakeLock lock, int screenWidth,
			int screenHeight) {
		super(context, flipper, playlist, viewcb, zoomcb, lock, screenWidth,
				screenHeight);
	}

	public void setDelay(int delayMs) {
		this.delayMs = delayMs;
	}

	@Override
	public void loadAnimations(Context context) {
		this.fadeIn = AnimationUtils.loadAnimation(context,
				R.anim.fade_in);
		this.fadeOut = AnimationUtils.loadAnimation(context,
				R.anim.fade_out);
	}

	@Override
	public void showPreviousImage() {
	}

	@Override
	public void showNextImage() {
		prepareNext();
		// Requests the item two places ahead so it is loading while the next one is shown.
		int nextIndex = getPlayList().nextIndex(getPlayList().getCurrentIndex());
		int nextNextIndex = getPlayList().nextIndex(nextIndex);
		getPlayList().requestItem(nextNextIndex);

		if (getPlayList().next()) {
			int index = getFlipper().getDisplayedChild();
			ImageView img;

			// The child before the displayed one, wrapping from 0 to 2, holds the outgoing image;
			// after showNext it is the slot that follows the new current one, so it is cleared for
			// reuse. Example: with 0 displayed, 2 is cleared and 1 is shown.
			if (index == 0) {
				img = getImageView(2);
			} else {
				img = getImageView(index - 1);
			}

			if (img != null) {
				img.setImageDrawable(null);
				Bitmap bmap = (Bitmap) bitmapCache.get(img);
				// Recycling frees the pixel memory at once, and the cache entry is removed so the
				// view no longer maps to a recycled bitmap.
				if (bmap != null) {
					bmap.recycle();
					bitmapCache.remove(img);
				}
				getFlipper().setInAnimation(fadeIn);
				getFlipper().setOutAnimation(fadeOut);
				getFlipper().showNext();
				if (callback != null) {
					callback.onFlipped();
				}
			}
		}
	}

	@Override
	public void start() {
		acquireWakeLock();
		handler = new Handler();
		timer = new Timer(true);
		scheduleNext();
	}

	@Override
	public void stop() {
		releaseWakeLock();
		// Without a prior start there is no task and the timer field was never set, so it is left
		// alone. A later start builds a new Timer because a cancelled one cannot schedule again.
		if (timerTask != null) {
			timer.cancel();
		}
	}

	private void scheduleNext() {
		if (timerTask != null) {
			timerTask.cancel();
		}
		timerTask = new SlideshowTimerTask(this);
		// The period is TICK_MS / 10 = 100 ms with no initial delay; delayMs is enforced on each
		// tick by SlideshowTick, not by the timer.
		timer.schedule(timerTask, 0, TICK_MS / 10);
	}
}
