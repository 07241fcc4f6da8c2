/*
 * Holds one listener slot per player event plus the current PlayerState, as the shared base for
 * the concrete players. Subclasses and their helper adapters change the state through setState and
 * then call the matching notify method. That method forwards to the registered listener if there
 * is one and otherwise does nothing. Each setter replaces the previous listener, so at most one
 * listener per event is kept. State reads and writes are synchronized on the player, and
 * isPlaying, isPaused and isInError are all derived from that single value.
 */
package com.belrobex.dixim.android.mediaplayer;

public abstract class BaseMediaPlayer implements Player
{
    private OnPrepareListener onPrepareListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnStateChangedListener onStateChangedListener;

    /**
     * Guarded by the player's monitor through setState and getState. The instance initializer
     * below sets it to IDLE before any subclass constructor body runs.
     */
    private PlayerState state;

    {
        state = PlayerState.IDLE;
    }

    @Override
    public void setOnPrepareListener(final OnPrepareListener onPrepareListener)
    {
        this.onPrepareListener = onPrepareListener;
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener)
    {
        this.onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener)
    {
        this.onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener)
    {
        this.onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener)
    {
        this.onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener)
    {
        this.onErrorListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener)
    {
        this.onStateChangedListener = onStateChangedListener;
    }

    protected void notifyPrepared()
    {
        if (onPrepareListener != null)
        {
            onPrepareListener.onPrepared(this);
        }
    }

    protected void notifyCompletion(boolean rewound)
    {
        if (onCompletionListener != null)
        {
            onCompletionListener.onCompletion(this, rewound);
        }
    }

    protected void notifyBufferingUpdate(int percent)
    {
        if (onBufferingUpdateListener != null)
        {
            onBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    protected void notifySeekComplete()
    {
        if (onSeekCompleteListener != null)
        {
            onSeekCompleteListener.onSeekComplete(this);
        }
    }

    protected void notifyVideoSizeChanged(int videoWidth, int videoHeight, int displayWidth, int displayHeight)
    {
        if (onVideoSizeChangedListener != null)
        {
            onVideoSizeChangedListener.onVideoSizeChanged(this, videoWidth, videoHeight, displayWidth, displayHeight);
        }
    }

    /**
     * With no error listener the result is false; otherwise the listener's own answer is passed
     * back to the caller.
     */
    protected boolean notifyError(final int type, final int errorCode)
    {
        return (onErrorListener != null) ? onErrorListener.onError(this, type, errorCode) : false;
    }

    protected void notifyStateChanged()
    {
        if (onStateChangedListener != null)
        {
            onStateChangedListener.onStateChanged(this);
        }
    }

    /**
     * Only stores the new state and does not call notifyStateChanged, so subclasses must notify
     * separately wherever listeners should hear the change.
     */
    protected synchronized void setState(final PlayerState state)
    {
        this.state = state;
    }

    @Override
    public synchronized PlayerState getState()
    {
        return state;
    }

    /**
     * Each check reads the state once through getState, so two separate checks may observe
     * different states.
     */
    @Override
    public boolean isPlaying()
    {
        return getState() == PlayerState.STARTED;
    }

    @Override
    public boolean isPaused()
    {
        return getState() == PlayerState.PAUSED;
    }

    @Override
    public boolean isInError()
    {
        return getState() == PlayerState.ERROR;
    }

}
