/*
 * Handles the OK button by calling the fragment's onDismiss directly. cancelled stays false, so
 * onDestroyView later sends to dismissHandler, and the listener hears of no selection.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final DigaQualitySelectorDialogFragment fragment;

    PositiveClickListener(DigaQualitySelectorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        fragment.onDismiss(dialog);
    }
}
