/*
 * Click handler that calls handlePlaybackEnd, the same call the chapter-previous listener makes
 * when no earlier chapter is found.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class VideoPrevClickListener implements View.OnClickListener {
  final DmcVideoControllerActivity activity;

  VideoPrevClickListener(DmcVideoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.handlePlaybackEnd();
  }
}
