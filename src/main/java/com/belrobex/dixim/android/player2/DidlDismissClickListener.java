/*
 * Finishes the object list activity whichever dialog button was pressed. The which argument is
 * ignored, so every button closes the browser.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DidlDismissClickListener implements DialogInterface.OnClickListener {

    final DidlObjectListActivity activity;

    DidlDismissClickListener(DidlObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
