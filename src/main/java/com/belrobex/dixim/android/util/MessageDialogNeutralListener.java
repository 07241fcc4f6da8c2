package com.belrobex.dixim.android.util;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then records that the neutral button was pressed.
 */
class MessageDialogNeutralListener implements DialogInterface.OnClickListener {
    final MessageDialogFragment dialog;

    MessageDialogNeutralListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.onDismiss(dialogInterface);
        dialog.neutralClicked = true;
    }
}
