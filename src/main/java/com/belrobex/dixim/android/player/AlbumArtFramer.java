/*
 * Produces a framed copy of album art: it copies the incoming bitmap, draws a frame in the
 * album-art frame color, and stores the result on the activity before returning it.
 */
package com.belrobex.dixim.android.player;

import android.graphics.Bitmap;

import com.belrobex.dixim.android.util.BitmapTransform;
import com.belrobex.dixim.android.util.BitmapUtil;

class AlbumArtFramer implements BitmapTransform {
	final MusicPlayerActivity activity;

	AlbumArtFramer(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public Bitmap transform(Bitmap bitmap) {
		// The copy is a mutable ARGB_8888 bitmap because drawing the frame needs a mutable target,
		// and the caller's bitmap is left unchanged.
		Bitmap bitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		BitmapUtil.drawFrame(bitmap2, activity.getResources().getColor(R.color.music_albumart_frame));
		// The framed copy is kept on the activity as well as being returned.
		activity.albumArt = bitmap2;
		return activity.albumArt;
	}
}
