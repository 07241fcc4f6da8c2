/*
 * Callback with the new video size and display dimensions for this player.
 */
package com.belrobex.dixim.android.mediaplayer;

public interface OnVideoSizeChangedListener
{
    void onVideoSizeChanged(Player mp, int videoWidth, int videoHeight, int displayWidth, int displayHeight);
}
