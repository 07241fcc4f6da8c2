/*
 * Runnable that only calls the photo activity's updatePlayButton each time it runs, holding no
 * other state.
 */
package com.belrobex.dixim.android.player2;

class PhotoReloadRunnable implements Runnable {
  final DmcPhotoControllerActivity activity;

  PhotoReloadRunnable(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    activity.updatePlayButton();
  }
}
