/*
 * Click handler that takes the playback controller's current media item and passes it to
 * launchRelay with false as the first argument.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

import com.belrobex.dixim.android.util.MediaInfo;

class PhotoInfoClickListener implements View.OnClickListener {
  final DmcPhotoControllerActivity activity;

  PhotoInfoClickListener(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // PhotoPlayClickListener makes the same call with true instead.
    MediaInfo media = activity.playbackController.getCurrentMediaInfo();
    activity.launchRelay(false, media);
  }
}
