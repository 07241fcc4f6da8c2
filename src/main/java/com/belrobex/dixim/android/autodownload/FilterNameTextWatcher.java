/*
 * Keeps fragment.initialTerm equal to the trimmed field text on every change, and enables the
 * dialog's -1 button only while that text is non-empty.
 */
package com.belrobex.dixim.android.autodownload;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

class FilterNameTextWatcher implements TextWatcher {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming turns input of only spaces, such as "   ", into "", which leaves the button
        // disabled.
        fragment.initialTerm = s.toString().trim();
        dialog.getButton(-1).setEnabled(fragment.initialTerm.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // empty implementation
    }

    @Override
    public void afterTextChanged(Editable s) {
        // empty implementation
    }

    final EditFilterDialogFragment fragment;
    final AlertDialog dialog;

    FilterNameTextWatcher(EditFilterDialogFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
