/*
 * Forwards each native size change to the owner, passing the width and height again as the aspect
 * pair, so the ratio follows the frame's pixels.
 */
package com.belrobex.dixim.android.mediaplayer;

import android.media.MediaPlayer;

/**
 * ビデオサイズが変更時に実行します.
 */
/* package */ class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final MediaPlayerImpl owner;

    VideoSizeListener(MediaPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width,
                                   int height) {
        owner.notifyVideoSizeChanged(width, height, width, height);
    }

}
