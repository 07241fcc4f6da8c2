/*
 * Dialog button handler that dismisses the owning SingleChoiceDialogFragment without recording a
 * choice or running its callback.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class SingleChoiceCancelListener implements DialogInterface.OnClickListener
{

    SingleChoiceCancelListener(SingleChoiceDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dlg, int which)
    {
        dialog.dismiss();
    }

    final SingleChoiceDialogFragment dialog;
}
