/*
 * Callback that asks the host activity behind the receiver to refresh its DMS only when the result
 * equals Activity.RESULT_OK. Any other result code is ignored.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.Context;

class ActionBarHostListener implements ContextIntCallback {

    final ActionBarHostReceiver host;

    ActionBarHostListener(ActionBarHostReceiver host) {
        this.host = host;
    }

    @Override
    public void apply(Context context, int result) {
        if (result == Activity.RESULT_OK) {
            host.host.refreshDMS();
        }
    }

}
