package com.belrobex.dixim.android.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.PlayList;
import com.belrobex.dixim.android.util.UrlBitmapLoader;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Base of the image viewer's controllers. The three flipper children form a ring: the displayed
 * child shows the playlist's current item, the one after it the next item and the one before it
 * the previous item. Images are decoded in the background at screen size and set on the UI
 * thread. The loader, the bitmap cache and the view positions are shared by all controllers, so a
 * new controller finds the images the previous one loaded.
 */
public abstract class ImagePreloader {
	/** setState value after the current item failed */
	static final int STATE_ERROR = 4;

	/** bitmap shown by each image view */
	static final Map<ImageView, Bitmap> bitmapCache = new HashMap<ImageView, Bitmap>();

	/** playlist position each image view shows or is loading */
	private static final Map<ImageView, Integer> positions = new HashMap<ImageView, Integer>();

	private static final List<Future<?>> pendingLoads = new ArrayList<Future<?>>();

	private static ExecutorService loader;

	private static Handler uiHandler;

	private static int state = 0;

	private final ViewFlipper flipper;
	private final PlayList playlist;
	final ViewStateCallback callback;
	final ZoomStateCallback loadCallback;
	private final PowerManager.WakeLock wakeLock;
	protected int screenWidth;
	protected int screenHeight;

	public ImagePreloader(Context context, ViewFlipper flipper,
			PlayList playlist, ViewStateCallback viewcb,
			ZoomStateCallback zoomcb, PowerManager.WakeLock lock, int screenWidth,
			int screenHeight) {
		this.flipper = flipper;
		this.playlist = playlist;
		this.callback = viewcb;
		this.loadCallback = zoomcb;
		this.wakeLock = lock;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		loadAnimations(context);
	}

	public abstract void loadAnimations(Context context);

	public abstract void showPreviousImage();

	public abstract void showNextImage();

	public abstract void start();

	public abstract void stop();

	/**
	 * Stops this controller; the images stay for the controller that follows.
	 */
	public void close() {
		stop();
	}

	public PlayList getPlayList() {
		return playlist;
	}

	public ViewFlipper getFlipper() {
		return flipper;
	}

	/**
	 * The flipper child at the given ring index, or null outside 0..2.
	 */
	public View getItemView(int index) {
		return flipper.getChildAt(index);
	}

	/**
	 * The image view inside the flipper child at the given ring index, or null.
	 */
	public ImageView getImageView(int index) {
		return (ImageView) findChild(getItemView(index), ImageView.class);
	}

	private static View findChild(View view, Class<?> type) {
		if (view == null || type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findChild(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void setOnTouchListener(View.OnTouchListener listener) {
		for (int i = 0; i < flipper.getChildCount(); i++) {
			ImageView view = getImageView(i);
			if (view != null) {
				view.setOnTouchListener(listener);
			}
		}
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	/**
	 * STATE_ERROR stops the loading indicator of the displayed image.
	 */
	public void setState(int newState) {
		state = newState;
		if (newState == STATE_ERROR) {
			showProgress(flipper.getDisplayedChild(), false);
		}
	}

	protected void acquireWakeLock() {
		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	protected void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Before moving forward: the child before the displayed one is reused for the item after the
	 * next, so a load still running for it is dropped when it ends.
	 */
	protected void prepareNext() {
		ImageView view = getImageView(ringIndex(flipper.getDisplayedChild() + 2));
		synchronized (positions) {
			positions.remove(view);
		}
	}

	/**
	 * Before moving back: the child after the displayed one is reused for the item before the
	 * previous.
	 */
	protected void preparePrevious() {
		ImageView view = getImageView(ringIndex(flipper.getDisplayedChild() + 1));
		synchronized (positions) {
			positions.remove(view);
		}
	}

	private static int ringIndex(int index) {
		return index % 3;
	}

	private void showProgress(int ringIndex, boolean visible) {
		View progress = findChild(getItemView(ringIndex), ProgressBar.class);
		if (progress != null) {
			progress.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Loads the first image into the displayed child.
	 */
	static void prepareFirstImage(ImagePreloader owner, MediaInfo info, int position) {
		resetPositions();
		preload(owner, info, position);
	}

	/**
	 * Loads the item at the given playlist position into the child that shows it: the displayed
	 * child for the current item, its neighbours for the next and previous ones. Other positions
	 * and positions already loaded into their child are ignored.
	 */
	static void preload(final ImagePreloader owner, final MediaInfo info, final int position) {
		if (owner == null || info == null || info.getResourceUrl() == null) {
			return;
		}
		PlayList playlist = owner.getPlayList();
		int current = playlist.getCurrentIndex();
		int displayed = owner.getFlipper().getDisplayedChild();
		final int ringIndex;
		if (position == current) {
			ringIndex = displayed;
		} else if (position == playlist.nextIndex(current)) {
			ringIndex = ringIndex(displayed + 1);
		} else if (position == playlist.previousIndex(current)) {
			ringIndex = ringIndex(displayed + 2);
		} else {
			return;
		}
		final ImageView view = owner.getImageView(ringIndex);
		if (view == null) {
			return;
		}
		synchronized (positions) {
			Integer shown = positions.get(view);
			if (shown != null && shown.intValue() == position) {
				return;
			}
			positions.put(view, Integer.valueOf(position));
		}
		owner.showProgress(ringIndex, true);
		if (uiHandler == null) {
			uiHandler = new Handler(Looper.getMainLooper());
		}
		if (loader == null) {
			loader = Executors.newSingleThreadExecutor();
		}
		final Handler handler = uiHandler;
		final int width = owner.screenWidth;
		final int height = owner.screenHeight;
		Future<?> load = loader.submit(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = new UrlBitmapLoader(new URL(info.getResourceUrl()), width, height).getBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					public void run() {
						owner.applyImage(view, ringIndex, position, loaded);
					}
				});
			}
		});
		synchronized (pendingLoads) {
			pendingLoads.add(load);
		}
	}

	/**
	 * Sets a loaded image if its child still waits for that position. A failed load is reported
	 * to the ZoomStateCallback.
	 */
	final void applyImage(ImageView view, int ringIndex, int position, Bitmap bitmap) {
		synchronized (positions) {
			Integer wanted = positions.get(view);
			if (wanted == null || wanted.intValue() != position) {
				if (bitmap != null) {
					bitmap.recycle();
				}
				return;
			}
			if (bitmap == null) {
				positions.remove(view);
			}
		}
		showProgress(ringIndex, false);
		if (bitmap == null) {
			if (loadCallback != null) {
				loadCallback.onLoadFailed(position);
			}
			return;
		}
		view.setImageBitmap(bitmap);
		Bitmap old = bitmapCache.put(view, bitmap);
		if (old != null && old != bitmap) {
			old.recycle();
		}
	}

	static void cancelPendingLoads() {
		synchronized (pendingLoads) {
			for (Iterator<Future<?>> it = pendingLoads.iterator(); it.hasNext();) {
				it.next().cancel(true);
			}
			pendingLoads.clear();
		}
	}

	static void clearImageCache() {
		for (Iterator<Bitmap> it = bitmapCache.values().iterator(); it.hasNext();) {
			it.next().recycle();
		}
		bitmapCache.clear();
	}

	static void resetPositions() {
		synchronized (positions) {
			positions.clear();
		}
	}

	static void clearState() {
		state = 0;
	}

	static void shutdownLoader() {
		if (loader != null) {
			loader.shutdownNow();
			loader = null;
		}
	}

	static void releaseResources() {
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}
	}
}
