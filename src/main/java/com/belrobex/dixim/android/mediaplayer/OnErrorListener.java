/*
 * Error callback; notifyError hands its boolean result back to the caller.
 */
package com.belrobex.dixim.android.mediaplayer;

public interface OnErrorListener
{

    boolean onError(Player mp, int what, int extra);

}
