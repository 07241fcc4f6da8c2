/*
 * When the native player finishes, marks the owner PLAYBACK_COMPLETED and notifies completion.
 * While the player is looping, nothing is changed or reported.
 */
package com.belrobex.dixim.android.mediaplayer;

import android.media.MediaPlayer;

/**
 * MEDIA PLAYER ON COMPLETION LISTENERを利用するクラス.
 */
/* package */ class CompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayerImpl owner;

    CompletionListener(MediaPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if ((owner.mediaPlayer == null || !owner.mediaPlayer.isLooping())) {
            owner.setState(PlayerState.PLAYBACK_COMPLETED);
            owner.notifyCompletion(false);
        }
    }

}
