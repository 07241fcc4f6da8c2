/*
 * Loads a thumbnail from a URL on a background thread and shows it in an ImageView on the UI
 * thread. The loader is a UrlBitmapLoader asked for 88 by 88 pixels. doInBackground fills the
 * bitmap field and returns it. onPostExecute applies the optional transform and sets the image
 * with center cropping. If the load fails, the exception is printed and the view is left
 * unchanged.
 */
package com.belrobex.dixim.android.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.net.URL;

/**
 * URLから画像をロードしてImageViewに設定するAsyncTask拡張
 */
public class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
	
	private static final int THUMB_WIDTH = 88;
	
	private static final int THUMB_HEIGHT = 88;
	
	private transient ThumbnailProvider source;
	
	private transient Bitmap bitmap;

	private final ImageView target;

	private BitmapTransform transform;
	
	public BitmapLoadTask(URL url, ImageView target) {
		source = new UrlBitmapLoader(url, THUMB_WIDTH, THUMB_HEIGHT);
		this.target = target;
	}
	
	public void setTransform(BitmapTransform transform) {
		this.transform = transform;
	}
	
	@Override
	protected Bitmap doInBackground(Void... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		applyBitmap(result);
	}

	/**
	 * Returns null when fetch caught an exception, because bitmap then keeps its starting null.
	 */
	protected Bitmap loadBitmap(Void... params) {
		fetch();
		return bitmap;
	}
	
	protected void applyBitmap(Bitmap result) {
		if (result == null) {
			return;
		}
		Bitmap working;
		// Without a transform, the loaded bitmap is shown as it is.
		if (transform != null) {
			working = transform.transform(result);
		} else {
			working = result;
		}

		// ImageViewにセットと同時にCENTER_CROPにすることによって
		// ほぼ正方形のサムネイル画像を生成
		target.setImageBitmap(working);
		target.setScaleType(ImageView.ScaleType.CENTER_CROP);
		target.invalidate();
	}

	private void fetch() {
        try {
			bitmap = source.getBitmap();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
