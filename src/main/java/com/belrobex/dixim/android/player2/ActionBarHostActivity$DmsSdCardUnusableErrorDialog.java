/*
 * Shows a one-button alert in a dialog fragment, with the app name as the title and the SD card
 * unusable message as the body.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class ActionBarHostActivity$DmsSdCardUnusableErrorDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // @formatter:off
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(R.string.dmp_app_name)
                .setMessage(R.string.sdcard_unusable_message)
                .setPositiveButton(R.string.dialog_answer_yes, null)
                .create();
        // @formatter:on

        return dialog;
    }
}
