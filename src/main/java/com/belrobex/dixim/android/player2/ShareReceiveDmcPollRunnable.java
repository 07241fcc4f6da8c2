/*
 * Waits for the target server to become ready, then calls getIntSetting on the activity. If the
 * server never becomes ready, the activity shows a not-found error.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

class ShareReceiveDmcPollRunnable implements Runnable
{

    ShareReceiveDmcPollRunnable(ShareReceiveDmcActivity activity, String uri)
    {
        attempts = 0;
        this.activity = activity;
        targetServerUri = uri;
    }

    @Override
    public void run()
    {
        // poll every 100 ms, giving up after 30 attempts
        if(DmpHelper.isServerReady(targetServerUri))
        {
            activity.getIntSetting(targetServerUri);
        } else
        if(++attempts > 30)
        {
            activity.showError(R.string.error_not_found_local_dms);
        } else
        {
            activity.getMainHandler().postDelayed(this, 100L);
        }
    }

    final ShareReceiveDmcActivity activity;
    final String targetServerUri;
    private int attempts;
}
