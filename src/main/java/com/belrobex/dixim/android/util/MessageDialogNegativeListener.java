/*
 * Dialog button listener for the negative choice; because onDismiss runs before negativeClicked is
 * set, any check of that flag during onDismiss still sees its earlier value.
 */
package com.belrobex.dixim.android.util;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then sets negativeClicked.
 */
class MessageDialogNegativeListener implements DialogInterface.OnClickListener {
    final MessageDialogFragment dialog;

    MessageDialogNegativeListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.onDismiss(dialogInterface);
        dialog.negativeClicked = true;
    }
}
