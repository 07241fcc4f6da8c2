/*
 * Records MEDIA_INFO_NOT_SEEKABLE in the owner's notSeekable flag, which isSeekable reads. It
 * returns false, so the info is reported as not handled.
 */
package com.belrobex.dixim.android.mediaplayer;

import android.media.MediaPlayer;

/* package */ class InfoListener implements MediaPlayer.OnInfoListener {

    final MediaPlayerImpl owner;

    InfoListener(MediaPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
            owner.notSeekable = true;
        }
        return false;
    }

}
