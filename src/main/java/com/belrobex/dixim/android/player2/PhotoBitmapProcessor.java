/*
 * BitmapTransform that, as a side effect, makes the photo thumbnail view visible and stores the
 * bitmap in the activity, returning the same bitmap unchanged.
 */
package com.belrobex.dixim.android.player2;

import android.graphics.Bitmap;
import android.view.View;

import com.belrobex.dixim.android.util.BitmapTransform;

class PhotoBitmapProcessor implements BitmapTransform {
  final DmcPhotoControllerActivity activity;

  PhotoBitmapProcessor(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public Bitmap transform(Bitmap image) {
    // Show the thumbnail view and keep the bitmap
    activity.thumbnailView.setVisibility(View.VISIBLE);
    // PhotoLoadRunnable resets this field to null for each new item.
    activity.thumbnail = image;

    return activity.thumbnail;
  }
}
