/*
 * Callback after the player's state changed; getState gives the new value.
 */
package com.belrobex.dixim.android.mediaplayer;

public interface OnStateChangedListener
{
    void onStateChanged(Player mp);
}
