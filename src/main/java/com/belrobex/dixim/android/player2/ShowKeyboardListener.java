/*
 * OnShowListener for AddShortcutDialogFragment, bound to the given input field. Orientation is
 * read from the fragment's activity each time the dialog shows, so the same dialog may or may not
 * raise the keyboard depending on rotation.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows the soft keyboard when the dialog is shown in portrait.
 */
class ShowKeyboardListener implements DialogInterface.OnShowListener {
    final AddShortcutDialogFragment fragment;
    final EditText inputField;
    
    ShowKeyboardListener(AddShortcutDialogFragment fragment, EditText inputField) {
        this.fragment = fragment;
        this.inputField = inputField;
    }
    
    @Override
    public void onShow(DialogInterface dialog)
    {
        // getActivity() is called at show time, so the fragment must be attached to an activity by
        // then.
        int orientation = fragment.getActivity().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            InputMethodManager imm =
                    (InputMethodManager)fragment.getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
            // Flag 0 requests the keyboard with no extra options; in any other orientation nothing
            // is requested.
            imm.showSoftInput(inputField, 0);
        }
    }
}
