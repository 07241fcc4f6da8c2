package com.belrobex.dixim.android.player2;

/**
 * defers an onServerPinSuccess call for the position captured at construction
 */
class ShareReceiveAccessRunnable implements Runnable
{

    ShareReceiveAccessRunnable(final ShareReceiveActivity activity, final int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run()
    {
        activity.onServerPinSuccess(position);
    }

    final ShareReceiveActivity activity;
    final int position;
}
