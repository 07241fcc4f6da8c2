/*
 * Background timer that sleeps in 500 ms steps for ShareReceiveDmcActivity.timeoutMillis. It then
 * shows a timeout error, unless cancelWait was called first.
 */
package com.belrobex.dixim.android.player2;

import android.os.AsyncTask;

class ShareReceiveTimeoutTask extends AsyncTask
{

    public ShareReceiveTimeoutTask(ShareReceiveDmcActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return waitForTimeout();
    }

    protected Boolean waitForTimeout(Void... params)
    {
        // With timeoutMillis 3000, i runs from 0 to 2500, so the loop sleeps six times.
        for(int i = 0; i < ShareReceiveDmcActivity.timeoutMillis; i += 500)
        {
            try
            {
                Thread.sleep(500L);
            }
            catch(InterruptedException interruptedexception) { }
            // cancel(true) interrupts the sleep, and the swallowed exception falls through to this
            // check, which ends the wait with false.
            if(isCancelled())
                return Boolean.valueOf(false);
        }

        activity.showError(R.string.share_contents_list_dialog_timeout);
        return Boolean.valueOf(true);
    }

    public void cancelWait()
    {
        cancel(true);
    }

    final ShareReceiveDmcActivity activity;
}
