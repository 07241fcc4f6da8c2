/*
 * Shows the cannot-delete toast, then tells the object list activity that the delete operation has
 * finished.
 */
package com.belrobex.dixim.android.player2;

class DidlReloadRunnable implements Runnable {

    final DidlObjectListActivity activity;

    DidlReloadRunnable(DidlObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showCannotDeleteToast();
        activity.onDeleteFinished();
    }

}
