/*
 * Self-rescheduling poll that waits for the renderer to be found and able to play before opening
 * the controller. Each run posts itself again after 500 ms until it succeeds or gives up.
 */
package com.belrobex.dixim.android.player2;

import android.widget.Toast;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

class ShareReceiveDmcPlayRunnable implements Runnable
{

    ShareReceiveDmcPlayRunnable(ShareReceiveDmcActivity activity, String serverUri, String rendererUri, String title, String filePath)
    {
        attempts = 0;
        prepared = false;

        this.activity = activity;
        this.serverUri = serverUri;
        this.rendererUri = rendererUri;
        this.title = title;
        this.filePath = filePath;
    }

    @Override
    public void run()
    {
        // prepareRenderer is called only once, on the first run where the renderer is found, and
        // canPlay is checked only after that.
        if(!prepared)
        {
            if(DmpHelper.isRendererFound(serverUri))
            {
                prepared = true;
                DmpHelper.prepareRenderer(serverUri);
            }
        }

        if(prepared && DmpHelper.canPlay(serverUri, rendererUri, 0))
        {
            activity.openControllerFor(title, filePath, rendererUri, serverUri);
        } else
        if(++attempts > 20)
        {
            int messageId = prepared ? R.string.dmr_cannot_play_error : R.string.dmr_not_found_error;
            Toast.makeText(activity, messageId, 0).show();
            activity.openControllerFor(title, filePath, rendererUri, null);
        } else
        {
            activity.getMainHandler().postDelayed(this, 500L);
        }
    }

    final ShareReceiveDmcActivity activity;
    final String serverUri;
    final String rendererUri;
    final String title;
    final String filePath;
    int attempts;
    boolean prepared;
}
