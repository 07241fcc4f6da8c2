package com.belrobex.dixim.android.util;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then records that the positive button was pressed.
 */
class MessageDialogPositiveListener implements DialogInterface.OnClickListener {
    final MessageDialogFragment dialog;

    MessageDialogPositiveListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.onDismiss(dialogInterface);
        dialog.neutralClicked = true;
    }
}
