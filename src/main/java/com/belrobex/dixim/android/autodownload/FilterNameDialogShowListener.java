/*
 * Runs when the filter-name dialog appears. It opens the soft keyboard for the text field only
 * when the orientation value equals 1. It also enables the button from getButton(-1) only when
 * fragment.initialTerm is non-empty.
 */
package com.belrobex.dixim.android.autodownload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class FilterNameDialogShowListener implements android.content.DialogInterface.OnShowListener {

    @Override
    public void onShow(DialogInterface dialog) {
        if (fragment.getActivity().getResources().getConfiguration().orientation == 1) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(text, 0);
        }
        // Checking on show as well as in FilterNameTextWatcher means a dialog opened with a
        // non-empty initialTerm starts enabled, and one opened empty starts disabled.
        this.dialog.getButton(-1).setEnabled(fragment.initialTerm.length() > 0);
    }

    final EditFilterDialogFragment fragment;
    final EditText text;
    final AlertDialog dialog;

    FilterNameDialogShowListener(EditFilterDialogFragment fragment, EditText text, AlertDialog dialog) {
        this.fragment = fragment;
        this.text = text;
        this.dialog = dialog;
    }
}
