/*
 * Turns an Android MediaPlayer error into the ERROR state on MediaPlayerImpl and passes what and
 * extra on; the owner's answer tells Android whether the error was handled.
 */
package com.belrobex.dixim.android.mediaplayer;

import android.media.MediaPlayer;

class ErrorListenerAdapter implements MediaPlayer.OnErrorListener
{

    private final MediaPlayerImpl owner;

    ErrorListenerAdapter(final MediaPlayerImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra)
    {
        owner.setState(PlayerState.ERROR);
        return owner.notifyError(what, extra);
    }

}
