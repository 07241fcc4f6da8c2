/*
 * One browse run through DmpRequestQueue, carrying the arguments for DmpHelper.startBrowse and
 * acting as that browse's callback. When the browse completes, it leaves the owner's pending list.
 * It then either requeues itself after a failure or reports the response to the owner's listener,
 * and starts the next queued request once nothing is pending.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeviceEventListener;
import com.belrobex.dixim.android.util.ErrorType;

import java.util.ArrayList;

class DmpRequest
    implements DeviceEventListener
{

    public DmpRequest(DmpRequestQueue owner, String url, String deviceId, String destinationPath, ArrayList items)
    {
        this.owner = owner;
        handle = 0;
        retryCount = 0;
        this.url = url;
        this.deviceId = deviceId;
        this.destinationPath = destinationPath;
        this.items = items;
    }

    public String getUrl()
    {
        return url;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getDestinationPath()
    {
        return destinationPath;
    }

    public ArrayList getItems()
    {
        return items;
    }

    @Override
    public void onDeviceEvent(BrowseResponse response)
    {
        // Locks the synchronized list's own monitor, the same one cancelAll holds. Zeroing handle
        // makes a later cancelAll skip this finished browse.
        synchronized(owner.pendingRequests)
        {
            owner.pendingRequests.remove(this);
            handle = 0;
        }

        if(response.getErrorType() != ErrorType.NONE)
        {
            // failed requests are queued again, up to 5 attempts
            retryCount++;
            // Trace: the fifth failure makes retryCount 5, so the request is not queued and the
            // listener receives the error response.
            if(retryCount < 5)
            {
                owner.queuedRequests.add(this);
            } else
            if(owner.listener != null)
                owner.listener.onCompleted(response);

            // Queued requests, retries included, start only once every pending browse has
            // finished.
            if(owner.pendingRequests.isEmpty())
                owner.startNextQueued();
        } else
        {
            if(owner.listener != null)
                owner.listener.onCompleted(response);

            if(owner.pendingRequests.isEmpty())
                owner.startNextQueued();
        }
    }

    final DmpRequestQueue owner;
    int handle;
    private String url;
    private String deviceId;
    private String destinationPath;
    private ArrayList items;
    private int retryCount;
}
