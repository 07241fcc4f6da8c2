/*
 * Cancel listener with the same effect as a button press: cancelling the attached dialog finishes
 * the object list activity.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DidlFinishCancelListener implements DialogInterface.OnCancelListener {

    final DidlObjectListActivity activity;

    DidlFinishCancelListener(DidlObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
