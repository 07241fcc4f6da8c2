/*
 * Bitmap transform that stores the bitmap in the activity's thumbnailBitmap and returns it
 * unchanged, so loading the thumbnail also captures it.
 */
package com.belrobex.dixim.android.player2;

import android.graphics.Bitmap;

import com.belrobex.dixim.android.util.BitmapTransform;

class ThumbnailCallback implements BitmapTransform {
	final DmcVideoControllerActivity activity;

	ThumbnailCallback(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Bitmap transform(Bitmap bitmap) {
		activity.thumbnailBitmap = bitmap;
		return activity.thumbnailBitmap;
	}
}
