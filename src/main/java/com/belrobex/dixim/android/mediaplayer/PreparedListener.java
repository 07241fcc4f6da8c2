/*
 * Sets the owner to PREPARED before notifying, so the owner's duration and position getters
 * already read the MediaPlayer when listeners are called.
 */
package com.belrobex.dixim.android.mediaplayer;

import android.media.MediaPlayer;

/**
 * 準備完了時に実行します.
 *
 */  /* package */ class PreparedListener implements MediaPlayer.OnPreparedListener {

    final MediaPlayerImpl owner;

    PreparedListener(MediaPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        owner.setState(PlayerState.PREPARED);
        owner.notifyPrepared();
    }

}
