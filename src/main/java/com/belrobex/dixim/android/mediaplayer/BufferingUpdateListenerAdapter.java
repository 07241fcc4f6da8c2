/*
 * Bridges Android MediaPlayer buffering callbacks to MediaPlayerImpl: it stores the percent in the
 * owner's rotation field, then forwards it to the owner's buffering listener.
 */
package com.belrobex.dixim.android.mediaplayer;

import android.media.MediaPlayer;

class BufferingUpdateListenerAdapter implements MediaPlayer.OnBufferingUpdateListener
{

    private final MediaPlayerImpl owner;

    BufferingUpdateListenerAdapter(MediaPlayerImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
    {
        owner.rotation = percent;
        owner.notifyBufferingUpdate(percent);
    }

}
