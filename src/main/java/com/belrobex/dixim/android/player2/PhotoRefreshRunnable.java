/*
 * Runnable that only calls the photo activity's updatePlayButton; PhotoReloadRunnable and
 * PhotoRenderRunnable have the same body.
 */
package com.belrobex.dixim.android.player2;

class PhotoRefreshRunnable implements Runnable {
  final DmcPhotoControllerActivity activity;

  PhotoRefreshRunnable(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    activity.updatePlayButton();
  }
}
