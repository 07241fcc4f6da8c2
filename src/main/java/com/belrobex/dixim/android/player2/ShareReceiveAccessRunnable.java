package com.belrobex.dixim.android.player2;

/**
 * defers a showToastAndFinish call for the message id captured at construction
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
        activity.showToastAndFinish(position);
    }

    final ShareReceiveActivity activity;
    final int position;
}
