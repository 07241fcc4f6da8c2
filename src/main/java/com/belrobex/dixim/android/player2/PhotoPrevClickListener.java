/*
 * Click handler that calls the activity's togglePlayPause, keeping no state besides the activity
 * reference.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class PhotoPrevClickListener implements View.OnClickListener {
  final DmcPhotoControllerActivity activity;

  PhotoPrevClickListener(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.togglePlayPause();
  }
}
