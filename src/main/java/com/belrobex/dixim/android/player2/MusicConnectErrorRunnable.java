/*
 * Shows a short toast with the connect-error string, then finishes the music controller activity.
 */
package com.belrobex.dixim.android.player2;

import android.widget.Toast;

class MusicConnectErrorRunnable implements Runnable {
  final DmcMusicControllerActivity activity;

  MusicConnectErrorRunnable(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    // A duration of 0 is Toast.LENGTH_SHORT.
    Toast.makeText(activity, R.string.dmr_connect_error, 0).show();
    activity.finish();
  }
}
