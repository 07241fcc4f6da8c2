/*
 * Handles position callbacks for MediaPlayerImpl: each reported position becomes a seek on the
 * owner's Android MediaPlayer. When the run stops, playbackClock is cleared and a finished run
 * becomes PAUSED if it ran backward, otherwise PLAYBACK_COMPLETED; listeners hear the state change
 * before completion.
 */
package com.belrobex.dixim.android.mediaplayer;

class DefaultTrickPlayListener implements PositionCallback
{

    private final MediaPlayerImpl owner;

    DefaultTrickPlayListener(MediaPlayerImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPositionChanged(int pos)
    {
        owner.mediaPlayer.seekTo(pos);
    }

    @Override
    public void onSyncStopped(int lastPos, boolean complete, boolean backward)
    {
        owner.playbackClock = null;

        if (complete)
        {
            owner.setState(backward ? PlayerState.PAUSED : PlayerState.PLAYBACK_COMPLETED);
        }

        owner.notifyStateChanged();

        if (complete)
        {
            owner.notifyCompletion(backward);
        }
    }

}
