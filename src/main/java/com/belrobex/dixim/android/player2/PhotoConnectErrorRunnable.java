/*
 * Shows the connect-error toast for the photo controller, using the activity as context, then
 * finishes that activity.
 */
package com.belrobex.dixim.android.player2;

import android.widget.Toast;

class PhotoConnectErrorRunnable implements Runnable {
  final DmcPhotoControllerActivity activity;

  PhotoConnectErrorRunnable(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    Toast.makeText(activity, R.string.dmr_connect_error, Toast.LENGTH_SHORT).show();
    activity.finish();
  }
}
