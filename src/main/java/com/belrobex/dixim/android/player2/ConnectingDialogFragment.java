/*
 * Progress dialog shown while ConnectionReceiver connects. When dismissed, it clears the
 * receiver's progressDialog reference so a later connect() is not blocked.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

import com.belrobex.dixim.android.util.SpinnerProgressDialogFragment;

public class ConnectingDialogFragment extends SpinnerProgressDialogFragment {
    final ConnectionReceiver receiver;
    
    /**
     * The no-argument form leaves receiver null, so onDismiss clears nothing.
     */
    public ConnectingDialogFragment() {
        this(null);
    }
    
    ConnectingDialogFragment(ConnectionReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (receiver != null) {
            receiver.progressDialog = null;
        }
    }
}
