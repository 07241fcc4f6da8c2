/*
 * Sends a native seek completion to the playback clock when one exists. Otherwise it notifies the
 * owner that the seek is complete.
 */
package com.belrobex.dixim.android.mediaplayer;

import android.media.MediaPlayer;

/**
 * SEEKが完了時に実行します.
 */
/* package */ class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final MediaPlayerImpl owner;

    SeekCompleteListener(MediaPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // During timed playback, let the clock schedule its next update.
        if (owner.playbackClock != null) {
            owner.playbackClock.flushPendingUpdate();
        } else {
            // A seek made right after preparation leaves the player paused there, so PREPARED
            // becomes PAUSED before the notice.
            if (owner.getState() == PlayerState.PREPARED) {
                owner.setState(PlayerState.PAUSED);
            }
            owner.notifySeekComplete();
        }
    }

}
