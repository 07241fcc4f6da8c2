package com.belrobex.dixim.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Drawing helpers for bitmaps.
 */
public class BitmapUtil {

	private static final float FRAME_WIDTH = 2.0f;

	/**
	 * Draws a frame of the given colour along the edges of bitmap, which must be mutable.
	 */
	public static void drawFrame(Bitmap bitmap, int color) {
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(FRAME_WIDTH);
		// The stroke is centred on the rectangle, so it is inset by half its width.
		float inset = FRAME_WIDTH / 2;
		canvas.drawRect(inset, inset, bitmap.getWidth() - inset, bitmap.getHeight() - inset, paint);
	}
}
