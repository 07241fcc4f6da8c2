/*
 * Runs DmpRequest browses through DmpHelper, tracking started ones in pendingRequests and failed
 * ones awaiting retry in queuedRequests. submit starts a request at once. Each DmpRequest removes
 * itself from pending on completion and calls startNextQueued when pending is empty.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DmpRequestQueue
{

    public DmpRequestQueue(DmpRequestListener listener)
    {
        pendingRequests = Collections.synchronizedList(new ArrayList());
        queuedRequests = Collections.synchronizedList(new ArrayList());
        this.listener = listener;
    }

    /**
     * Returns false, without queuing anything, when the server is not connected or the browse
     * could not start.
     */
    public boolean submit(String url, String deviceId, String destinationPath, ArrayList items)
    {
        return startRequest(new DmpRequest(this, url, deviceId, destinationPath, items));
    }

    private boolean startRequest(DmpRequest request)
    {
        boolean success = false;
        if(DmpHelper.isServerConnected(request.getUrl()))
        {
            // The request is added before startBrowse so that a completion arriving before the
            // handle is stored still finds it to remove.
            pendingRequests.add(request);
            int handle = DmpHelper.startBrowse(new BrowseRequest(request.getUrl(), request.getDeviceId(), request.getDestinationPath()), request, request.getItems());
            // A handle of 0 means the browse was not started.
            if(handle != 0)
            {
                request.handle = handle;
                success = true;
            }
            else
                pendingRequests.remove(request);
        }
        return success;
    }

    final void startNextQueued()
    {
        if(!queuedRequests.isEmpty())
        {
            DmpRequest request = (DmpRequest)queuedRequests.remove(0);
            // A request that cannot start is dropped and the next one is tried, until one starts
            // or the queue is empty.
            if(!startRequest(request))
                startNextQueued();
        }
    }

    public void cancelAll()
    {
        synchronized(pendingRequests)
        {
            for(DmpRequest r : (List<DmpRequest>)pendingRequests)
                if(r.handle != 0)
                    DmpHelper.cancelRequest(r.handle);

            pendingRequests.clear();
        }
        queuedRequests.clear();
    }

    final List pendingRequests;
    final List queuedRequests;
    DmpRequestListener listener;
}
