package com.belrobex.dixim.android.player2;

import android.graphics.Bitmap;

import com.belrobex.dixim.android.util.UrlBitmapLoader;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * {@link Callable} that retrieves a {@link Bitmap}
 */
class BitmapCallable implements Callable {
	final ThumbnailLoader loader;
	final UrlBitmapLoader source;

	BitmapCallable(ThumbnailLoader loader, UrlBitmapLoader source) {
		this.loader = loader;
		this.source = source;
	}

	@Override
	public Object call() {
		return loadBitmap();
	}

    /**
     * Load only {@link Bitmap} from {@link UrlBitmapLoader}
     */
	public Bitmap loadBitmap() {
		// Retrieve requested bitmap
		Bitmap bitmap = null;
		// An IOException is swallowed, so the result is null rather than an exception; callers
		// must treat null as a failed load.
		try {
			bitmap = source.getBitmap();
		} catch (IOException e) {
		}
		return bitmap;
	}

}
