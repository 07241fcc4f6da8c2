/*
 * Player lifecycle states; StreamingMediaPlayer.stop returns to PREPARED rather than STOPPED.
 */
package com.belrobex.dixim.android.mediaplayer;

public enum PlayerState
{
    IDLE,
    INITIALIZED,
    PREPARING,
    PREPARED,
    STARTED,
    STOPPED,
    PAUSED,
    PLAYBACK_COMPLETED,
    END,
    ERROR;
}
