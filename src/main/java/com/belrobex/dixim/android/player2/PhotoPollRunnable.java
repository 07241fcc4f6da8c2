/*
 * Main-thread step of a PhotoPollTimerTask tick: advances the playback controller to its next
 * item.
 */
package com.belrobex.dixim.android.player2;

class PhotoPollRunnable implements Runnable {
  final PhotoPollTimerTask task;

  PhotoPollRunnable(PhotoPollTimerTask task) {
    this.task = task;
  }

  public void run() {
    task.activity.playbackController.next();
  }
}
