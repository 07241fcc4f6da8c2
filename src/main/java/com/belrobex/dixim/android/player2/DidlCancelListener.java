/*
 * Finishes the object list activity when the dialog it is attached to is cancelled, so cancelling
 * the dialog also closes the browser.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DidlCancelListener implements DialogInterface.OnCancelListener {

    final DidlObjectListActivity activity;

    DidlCancelListener(DidlObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
