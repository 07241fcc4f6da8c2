package com.belrobex.dixim.android.player2;

class PhotoButtonStateRunnable implements Runnable {
  final DmcPhotoControllerActivity activity;

  PhotoButtonStateRunnable(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    // playState must be non-null. Only NO_MEDIA_PRESENT disables play; PLAYING without a thumbnail
    // shows the default.
    if (activity.playState.equals("NO_MEDIA_PRESENT")) {
      // Disable the play button
      activity.playPauseButton.setEnabled(false);
    } else {
      if (activity.playState.equals("PLAYING")) {
        // Show the default thumbnail if none is loaded
        if (activity.thumbnail == null) {
          activity.showDefaultThumbnail();
        }
      }

      // Enable the play button
      activity.playPauseButton.setEnabled(true);
    }
  }
}
