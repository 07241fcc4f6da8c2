/*
 * Background loader that downloads the image at the fragment's imageUri, scaled to the fragment's
 * imageBounds, passes it through the fragment's processBitmap and returns the result. The
 * downloader is kept in a field so that onCancelLoad can release a download still in progress.
 */
package com.belrobex.dixim.android.dmp.dtcpplus;

import android.content.Context;
import android.graphics.Bitmap;

import com.belrobex.dixim.android.util.CachedAsyncLoader;
import com.belrobex.dixim.android.util.UrlBitmapLoader;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

class ImageLoader extends CachedAsyncLoader {
	final LocalRegistrationActivity.PlaceholderFragment fragment;

	ImageLoader(LocalRegistrationActivity.PlaceholderFragment anEnclosingInstance, Context context) {
		super(context);
		fragment = anEnclosingInstance;
	}

	private UrlBitmapLoader downloader;

	@Override
	public Object loadInBackground() {
		return loadBitmap();
	}

	public Bitmap loadBitmap() {
		Bitmap photo = null;
		URL photoUrl = null;

		// The result is null, meaning no image, when either input is unset, the URI is not a valid
		// URL, or the download throws an IOException.
		if (fragment.imageUri == null || fragment.imageBounds == null) {
			return null;
		}

		try {
			photoUrl = new URL(fragment.imageUri.toString());
		} catch (MalformedURLException e) {
			return null;
		}

		downloader = new UrlBitmapLoader(photoUrl, fragment.imageBounds.width(), fragment.imageBounds.height());

		try {
			photo = downloader.getBitmap();
		} catch (IOException e) {
			return null;
		}

		photo = fragment.processBitmap(photo);

		return photo;
	}

	@Override
	protected boolean onCancelLoad() {
		if (downloader != null) {
			downloader.release(); // 画像のロード中断
		}
		return super.onCancelLoad();
	}

}
