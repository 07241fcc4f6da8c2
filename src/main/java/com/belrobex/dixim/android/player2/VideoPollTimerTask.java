/*
 * A Timer runs this task on its own thread; run only posts a VideoPollRunnable to the activity's
 * main handler, where the control calls are made.
 */
package com.belrobex.dixim.android.player2;

import java.util.TimerTask;

// Polling timer task
class VideoPollTimerTask extends TimerTask {
  final DmcTimedControllerActivity activity;

  VideoPollTimerTask(DmcTimedControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    activity.getMainHandler().post(new VideoPollRunnable(this));
  }
}
