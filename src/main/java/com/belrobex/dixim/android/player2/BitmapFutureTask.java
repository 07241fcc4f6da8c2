package com.belrobex.dixim.android.player2;

import android.graphics.Bitmap;

import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.UrlBitmapLoader;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * {@link FutureTask} that knows how to wait and load a single image. After
 * execution finishes, will notify all interested listeners.
 */
class BitmapFutureTask extends FutureTask {
	
    final ThumbnailLoader loader;
	final UrlBitmapLoader source;
	final MediaItem target;

	BitmapFutureTask(ThumbnailLoader loader, Callable callable, UrlBitmapLoader source, MediaItem target) {
		super(callable);
		this.loader = loader;
		this.source = source;
		this.target = target;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		// The source is released on every cancel request, including when the task has already
		// finished.
		source.release();
		return super.cancel(mayInterruptIfRunning);
	}

	@Override
	protected void done() {
		try {
			// A null bitmap is still set; only exceptions and cancellation skip setting it.
			// Listeners are notified in every case.
			target.setThumbnail((Bitmap)get());
		} catch (InterruptedException e) {
		} catch (ExecutionException e) {
		} catch (CancellationException e) {
		}
		// Notify listeners of the result
		loader.notifyListeners(target, isCancelled());
	}
}
