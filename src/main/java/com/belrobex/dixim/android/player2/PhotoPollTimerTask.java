/*
 * A Timer runs this task on its own thread, so run only posts a PhotoPollRunnable to the
 * activity's main handler.
 */
package com.belrobex.dixim.android.player2;

import java.util.TimerTask;

// Photo polling timer task
class PhotoPollTimerTask extends TimerTask {
  final DmcPhotoControllerActivity activity;

  PhotoPollTimerTask(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    activity.getMainHandler().post(new PhotoPollRunnable(this));
  }
}
