/*
 * Callback at playback end; rewound is true after backward trick play finishes.
 */
package com.belrobex.dixim.android.mediaplayer;

public interface OnCompletionListener
{

    void onCompletion(Player mp, boolean rewound);

}
