/*
 * Clears the activity's dragging flag; VideoSeekResetRunnable posts this three seconds after
 * sending its seek.
 */
package com.belrobex.dixim.android.player2;

class VideoSeekFlagResetRunnable implements Runnable {
  final VideoSeekResetRunnable task;

  VideoSeekFlagResetRunnable(VideoSeekResetRunnable task) {
    this.task = task;
  }

  public void run() {
    task.activity.dragging = false;
  }
}
