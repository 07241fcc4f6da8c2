/*
 * Callback invoked when a seek has finished on the player.
 */
package com.belrobex.dixim.android.mediaplayer;

public interface OnSeekCompleteListener
{

    void onSeekComplete(Player mp);

}
