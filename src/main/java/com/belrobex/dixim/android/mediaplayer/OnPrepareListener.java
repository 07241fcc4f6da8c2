/*
 * Callback invoked when the player reports that it is prepared.
 */
package com.belrobex.dixim.android.mediaplayer;

public interface OnPrepareListener
{

    void onPrepared(Player mp);

}
