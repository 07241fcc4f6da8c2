/*
 * Callback with the percent from the player's buffering updates.
 */
package com.belrobex.dixim.android.mediaplayer;

public interface OnBufferingUpdateListener
{

    void onBufferingUpdate(Player mp, int percent);

}
