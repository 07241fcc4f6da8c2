/*
 * Stops the renderer, loads the activity's current DIDL item at its index, starts playback when
 * playRequested is set, then drops the cached thumbnail and refreshes track info.
 */
package com.belrobex.dixim.android.player2;

class MusicPlaybackStartRunnable implements Runnable {
  final DmcMusicControllerActivity activity;

  MusicPlaybackStartRunnable(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    activity.metadataPending = true;
    activity.controlPoint.stop();
    activity.controlPoint.load(activity.getDidlInfo().getDidlXml(), activity.getDidlInfo().getIndexInXml().intValue());
    // MusicStopStateRunnable holds back play-button updates while this is set, until PLAYING
    // arrives.
    activity.noSession = true;
    if (activity.playRequested) {
      // Controls stay disabled until MusicPlayingStateRunnable re-enables them.
      activity.setControlsEnabled(false);
      activity.controlPoint.play();
    }
    activity.thumbnailBitmap = null;
    activity.updateTrackInfo();
  }
}
