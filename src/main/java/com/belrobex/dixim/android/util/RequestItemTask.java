package com.belrobex.dixim.android.util;

import android.os.AsyncTask;

/**
 * A task that is used to request an item, dispatching it if it is
 * already loaded and browsing for it otherwise.
 */
public class RequestItemTask extends AsyncTask<Integer, Void, Void> {
    /**
     * The play list to request the item for.
     */
    final PlayList playList;

    /**
     * A task that is used to request an item.
     * @param playList the play list to request the item for
     */
    public RequestItemTask(PlayList playList)
    {
        this.playList = playList;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Integer... params) {
    	// index is an item index. One missing from order is ignored.
    	Integer index = params[0];
        int i = playList.order.indexOf(index);
        if (i >= 0) {
            // An already loaded item is only reported as an update. Otherwise a browse is
            // requested, which is skipped if one is already outstanding.
            if (!playList.tryDispatchItem(i)) {
                playList.onBrowseRequested(index);
            }
        }

        return null;
    }

    /**
     * Cancels this task.
     */
    public void cancelRequest() {
        cancel(true);
    }

    @Override
    protected void onPostExecute(Void dixItems) {
    	onRequestFinished(dixItems);
    }

    /**
     * Called when the request has finished.
     */
    protected void onRequestFinished(Void dixItems){

    }
}
