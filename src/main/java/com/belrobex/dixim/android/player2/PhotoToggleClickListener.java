/*
 * Click handler that calls the activity's skipToNext, keeping no state besides the activity
 * reference.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

// Slideshow control button listeners
class PhotoToggleClickListener implements View.OnClickListener {
  final DmcPhotoControllerActivity activity;

  PhotoToggleClickListener(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.skipToNext();
  }
}
