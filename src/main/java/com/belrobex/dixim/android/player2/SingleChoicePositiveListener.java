/*
 * Records the clicked index in checkedItem before running the optional choiceCallback, so the
 * callback can read the choice. It then dismisses the fragment.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class SingleChoicePositiveListener implements DialogInterface.OnClickListener
{

    SingleChoicePositiveListener(SingleChoiceDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dlg, int which)
    {
        dialog.checkedItem = which;
        if(dialog.choiceCallback != null)
            dialog.choiceCallback.run();
        dialog.dismiss();
    }

    final SingleChoiceDialogFragment dialog;
}
