/*
 * Handles the dialog's negative button by calling the fragment's onCancel, so it counts as a
 * cancel: the listener's onCancelled runs and cancelHandler fires on destroy.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final DigaQualitySelectorDialogFragment fragment;

    NegativeClickListener(DigaQualitySelectorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        fragment.onCancel(dialog);
    }
}
