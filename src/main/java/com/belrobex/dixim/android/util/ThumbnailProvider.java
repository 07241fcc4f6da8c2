/*
 * Source of a thumbnail bitmap: getBitmap may fail with IOException, and release ends its use.
 */
package com.belrobex.dixim.android.util;

import android.graphics.Bitmap;

import java.io.IOException;

public interface ThumbnailProvider {

	public abstract Bitmap getBitmap() throws IOException;

	public abstract void release();

}
