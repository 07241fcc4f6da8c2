/*
 * Cancel handler for the auto-download limit dialog; clicking does nothing, so the button only
 * closes the dialog.
 */
package com.belrobex.dixim.android.autodownload;

import android.content.DialogInterface;

final class LimitCancelListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // empty implementation
    }
}
