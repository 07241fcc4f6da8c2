package com.belrobex.dixim.android.player2;

import android.graphics.Bitmap;

import com.belrobex.dixim.android.util.BitmapTransform;

/**
 * {@link BitmapTransform} that stores the bitmap into the activity
 * beside returning it.
 *
 */
class MusicAlbumArtProcessor implements BitmapTransform {

	private final DmcMusicControllerActivity activity;

	/**
	 * Initialize the instance with the
	 * {@link DmcMusicControllerActivity}.
	 * @param activity
	 */
	MusicAlbumArtProcessor(DmcMusicControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		// Keeps the source on the activity and returns the same instance unchanged, so no new
		// bitmap is created.
		this.activity.thumbnailBitmap = source;
		return this.activity.thumbnailBitmap;
	}
}
