package com.belrobex.dixim.android.util;

import android.os.AsyncTask;

/**
 * A task that acquires an item of the play list and selects it.
 */
public class AcquireItemTask extends AsyncTask<Integer, Void, Void> {
    /**
     * No operation taking place.
     */
    public static final int STATE_IDLE = 0;

    /**
     * An item is being acquired.
     */
    public static final int STATE_BUSY = 1;

    /**
     * The play list to acquire the item for.
     */
    final PlayList playList;

    /**
     * A task that acquires an item of the play list.
     * @param playList the play list to acquire the item for
     * @param index the index of the item to request
     */
    public AcquireItemTask(PlayList playList, int index)
    {
        this.playList = playList;
        // index is an item index. currentIndex becomes its position as soon as the task is
        // created, before it executes.
        playList.currentIndex = playList.order.indexOf(index);
    }

    @Override
    protected void onPreExecute()
    {
        // Runs on the UI thread before the background step, blocking next and previous until idle
        // again.
        playList.busyState = STATE_BUSY;
    }

    @Override
    protected Void doInBackground(Integer... params) {
    	Integer index = params[0];
		int i = playList.order.indexOf(index);
        if (i >= 0) {
            // A loaded item ends the busy state at once. Otherwise the list stays busy until
            // browseFinished delivers the item.
            if (playList.selectItem(i)) {
                playList.busyState = STATE_IDLE;
            } else {
                playList.onBrowseRequested(index);
            }
            return null;
        } else
            return null;
    }

    /**
     * Cancels this task.
     */
    public void cancelLoad() {
        // Resets busyState even if the background step is still running.
        cancel(true);
        playList.busyState = STATE_IDLE;
    }

    @Override
    protected void onPostExecute(Void dixItems) {
    	onLoaded(dixItems);
    }

    /**
     * Called when the task has finished.
     */
    protected void onLoaded(Void dixItems){

    }
}
