/*
 * Click handler that calls handlePausedState, the same call the chapter-next listener makes when
 * no later chapter exists.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class VideoNextClickListener implements View.OnClickListener {
  final DmcVideoControllerActivity activity;

  VideoNextClickListener(DmcVideoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.handlePausedState();
  }
}
