/*
 * Downloads an image from a URL and decodes it at reduced size toward a requested size. It makes
 * two passes over one buffered stream: the first reads only the bounds, and the second rewinds and
 * decodes with a sample size. getBitmap connects with the configured timeouts and hands the
 * connection to decodeFromConnection. release asks a running decode to cancel. getBitmap returns
 * null without connecting while the cancel flag is set.
 */
package com.belrobex.dixim.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UrlBitmapLoader implements ThumbnailProvider {
	
	private static final int BUFFER_SIZE = 16 * 1024; 
	private final URL url;
	private final BitmapFactory.Options options;
	private final int reqWidth, reqHeight;
	private int connectTimeout = 0;
	private int readTimeout = 0;

	/**
	 * コンストラクタ
	 * @param url 読み込む画像のURL
	 * @param w 希望幅
	 * @param h 希望高さ
	 */
	public UrlBitmapLoader(URL url, int w, int h) {
		if (url == null) {
			throw new IllegalArgumentException("Need url");
		}
		this.url = url;
		this.reqWidth = w;
		this.reqHeight = h;
		this.options = new BitmapFactory.Options();
	}
	
	/**
	 * コネクションのタイムアウトを設定する
	 * @param ms タイムアウト値、0は無限。
	 */
	public void setConnectTimeout(int ms) {
		this.connectTimeout = ms;
	}
	
	/**
	 * 読み込みのタイムアウトを設定する
	 * @param ms タイムアウト値、0は無限。
	 */
	public void setReadTimeout(int ms) {
		this.readTimeout = ms;
	}
	
	@Override
	public void release() {
		options.requestCancelDecode();
	}
	
	private Bitmap decodeFromConnection(URLConnection con) throws IOException {
		Bitmap working = null;
		InputStream is = new BufferedInputStream(con.getInputStream(),
				BUFFER_SIZE);
		try {
			// Keep the mark valid however far the bounds pass reads, so reset succeeds.
			is.mark(Integer.MAX_VALUE);

			// get image size
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			// outWidth stays -1 when the bounds pass found no readable image, so null is returned.
			if (options.outWidth == -1) {
				return working;
			}

			// Example: a 1024 by 768 image with 88 by 88 requested gives 11 and 8, so zoom is 11,
			// and the decoder rounds it down to 8. An image smaller than the request gives 0,
			// which decodes at full size.
			int w = options.outWidth / reqWidth;
			int h = options.outHeight / reqHeight;
			int zoom = Math.max(w, h);

			// load bitmap
			options.inJustDecodeBounds = false;
			options.inSampleSize = zoom;
			is.reset();
			working = BitmapFactory.decodeStream(is, null, options);
		} finally {
			if (working == null) {
				if (con instanceof HttpURLConnection) {
					((HttpURLConnection) con).disconnect();
				}
			}
			is.close();
		}
		return working;
	}
	
	@Override
	public Bitmap getBitmap() throws IOException {
		if (options.mCancel) {
			return null;
		}

		Bitmap r = null;
		URLConnection con = url.openConnection();

		con.setDoInput(true);
		con.setConnectTimeout(connectTimeout);
		con.setReadTimeout(readTimeout);
		con.connect();

		try {
			r = decodeFromConnection(con);
		} finally {
			// The connection is closed even when decoding throws.
			if (con instanceof HttpURLConnection) {
				((HttpURLConnection) con).disconnect();
			}
		}

		return r;
	}
}
