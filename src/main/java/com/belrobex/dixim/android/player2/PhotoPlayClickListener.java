/*
 * Click handler that takes the current media item from the playback controller and calls
 * launchRelay with true, the counterpart of PhotoInfoClickListener's false.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

import com.belrobex.dixim.android.util.MediaInfo;

class PhotoPlayClickListener implements View.OnClickListener {
  final DmcPhotoControllerActivity activity;

  PhotoPlayClickListener(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    MediaInfo media = activity.playbackController.getCurrentMediaInfo();
    activity.launchRelay(true, media);
  }
}
