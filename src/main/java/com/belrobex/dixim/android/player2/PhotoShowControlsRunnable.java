/*
 * Runnable that turns the skip controls back on after PhotoLoadRunnable disables them before
 * loading an item.
 */
package com.belrobex.dixim.android.player2;

// Runnable to enable the skip controls
class PhotoShowControlsRunnable implements Runnable {
  final DmcPhotoControllerActivity activity;

  PhotoShowControlsRunnable(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    activity.setSkipEnabled(true);
  }
}
