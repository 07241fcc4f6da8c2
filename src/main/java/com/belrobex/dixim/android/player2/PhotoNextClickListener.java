/*
 * Click handler that calls the activity's skipToPrevious, keeping no state besides the activity
 * reference.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class PhotoNextClickListener implements View.OnClickListener {
  final DmcPhotoControllerActivity activity;

  PhotoNextClickListener(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.skipToPrevious();
  }
}
