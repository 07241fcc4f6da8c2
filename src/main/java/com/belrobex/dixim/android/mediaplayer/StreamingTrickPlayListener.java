/*
 * Receives PlaybackClock callbacks for StreamingMediaPlayer and works directly on its
 * package-private fields. Each reported position becomes a native prepare. When the clock stops,
 * trickPlay is cleared and playback either ends, replays a pending seek, or resumes by state.
 */
package com.belrobex.dixim.android.mediaplayer;

class StreamingTrickPlayListener implements PositionCallback
{

    private final StreamingMediaPlayer owner;

    StreamingTrickPlayListener(StreamingMediaPlayer owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPositionChanged(int pos)
    {
        owner.log("trickplay onSeekRequest pos = " + pos);

        if (owner.jniPlayer == null || owner.trickPlay == null)
        {
            return;
        }

        // After a restart, a position that does not move past the native one is flushed instead of
        // prepared; for example, going forward with native at 5000, a request for 4800 is skipped.
        if (owner.trickPlayRestart)
        {
            final boolean backward = (owner.playNumerator * owner.playDenominator < 0);
            if (backward ? pos >= owner.jniPlayer.getPosition() : pos <= owner.jniPlayer.getPosition())
            {
                owner.trickPlay.flushPendingUpdate();
                return;
            }
        }

        // A slow speed on a source that cannot seek forward stops the stream before each
        // reposition.
        if (!owner.dataSource.canSeekForward() && Math.abs(owner.playNumerator) < Math.abs(owner.playDenominator))
        {
            owner.jniPlayer.stop();
        }

        owner.jniPlayer.prepare(pos);
    }

    @Override
    public void onSyncStopped(int lastPos, boolean complete, boolean backward)
    {
        owner.log("onTrickPlayEnd lastPosition = " + lastPos + " completed = " + complete + " backward = " + backward);

        // Cleared first so that resumePlayback and getCurrentPosition take the native path.
        owner.trickPlay = null;

        if (complete)
        {
            owner.setState(backward ? PlayerState.PAUSED : PlayerState.PLAYBACK_COMPLETED);
        }

        owner.notifyStateChanged();

        if (complete)
        {
            owner.notifyCompletion(backward);
        }
        else
        {
            if (owner.seeking)
            {
                owner.jniPlayer.prepare(owner.pendingSeekPosition);
            }
            else if (owner.getState() == PlayerState.STARTED)
            {
                owner.resumePlayback();
            }
            else if (owner.getState() == PlayerState.PAUSED)
            {
                owner.resumeFromPause();
            }
        }
    }

}
