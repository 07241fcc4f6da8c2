package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaInfo;

// Runnable for UI media change
class PhotoLoadRunnable implements Runnable {
  final DmcPhotoControllerActivity activity;
  final MediaInfo info;

  PhotoLoadRunnable(DmcPhotoControllerActivity activity, MediaInfo info) {
    this.activity = activity;
    this.info = info;
  }

  public void run() {
    // The flag and the null thumbnail are set before updateDisplay, so the display is drawn blank.
    activity.pendingMediaChange = true;
    activity.thumbnail = null;

    // Blank the thumbnail and disable navigation controls, begin item load
    activity.updateDisplay();
    activity.setSkipEnabled(false);
    // Stop precedes load. Skip controls stay off until PhotoShowControlsRunnable runs.
    activity.controlPoint.stop();
    // info and its index must be non-null, or unboxing the index throws.
    activity.controlPoint.load(info.getDidlXml(), info.getIndexInXml().intValue());

    activity.saveToPlaybackHistory(info);
  }
}
