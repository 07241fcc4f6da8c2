/*
 * Dialog button listener that only forwards the click to the owning fragment's onDismiss,
 * recording no flag, unlike the negative and neutral listeners.
 */
package com.belrobex.dixim.android.util;

import android.content.DialogInterface;

class MessageDialogDismissListener implements DialogInterface.OnClickListener {
    final MessageDialogFragment dialog;

    MessageDialogDismissListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.onDismiss(dialogInterface);
    }
}
