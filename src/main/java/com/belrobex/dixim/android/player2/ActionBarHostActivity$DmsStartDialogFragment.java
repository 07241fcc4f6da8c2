package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CheckBox;

import com.belrobex.dixim.android.util.MessageDialogFragment;

public class ActionBarHostActivity$DmsStartDialogFragment extends MessageDialogFragment {

    /**
     * The cast assumes this fragment is only shown from an ActionBarHostActivity. From any other
     * activity it throws ClassCastException.
     */
    final ActionBarHostActivity getHostActivity() {
        return (ActionBarHostActivity)getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // @formatter:off
        LayoutInflater inflater = getHostActivity().getLayoutInflater();
        // The view, labels and dismiss callback are assigned before super.onCreateDialog so the
        // base class has them when it builds the dialog.
        customView = inflater.inflate(
                R.layout.wake_lock_alert_dialog,
                null,
                false);
        // @formatter:on

        final CheckBox checkBox = (CheckBox)customView.findViewById(R.id.confirm_to_show_after_next);
        // The checkbox starts from the host's current opt-out choice.
        checkBox.setChecked(ActionBarHostActivity.isDoNotShowSet(getHostActivity()));
        checkBox.setOnCheckedChangeListener(new DmsStartCheckedChangeListener(this));

        positiveLabel = getString(R.string.dialog_answer_yes);
        negativeLabel = getString(R.string.dialog_answer_no);

        dismissCallback = new DmsStartRunnable(this);

        AlertDialog dialog = (AlertDialog)super.onCreateDialog(savedInstanceState);
        dialog.setIconAttribute(android.R.attr.alertDialogIcon);
        return dialog;
    }

}
