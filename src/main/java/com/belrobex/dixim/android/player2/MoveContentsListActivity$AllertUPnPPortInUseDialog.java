/*
 * Shows an alert that the UPnP port is in use, with a single back button, and finishes the host
 * activity whenever the dialog is dismissed.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class MoveContentsListActivity$AllertUPnPPortInUseDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With a null listener the button only dismisses the dialog, which then reaches onDismiss.
        DialogInterface.OnClickListener listener = null;
        return new AlertDialog.Builder(getActivity())
            .setIconAttribute(android.R.attr.alertDialogIcon)
            .setTitle(R.string.dmp_app_name)
            .setMessage(R.string.error_dms_upnp_port_in_use)
            .setPositiveButton(R.string.back, listener)
            .create();
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // getActivity is null once the fragment is detached, so the host is finished only while
        // the fragment is attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
