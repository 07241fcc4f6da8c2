/*
 * Callback receiving the final BrowseResponse of a request from DmpRequestQueue.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.BrowseResponse;

public interface DmpRequestListener
{
    public abstract void onCompleted(BrowseResponse browseresponse);
}
