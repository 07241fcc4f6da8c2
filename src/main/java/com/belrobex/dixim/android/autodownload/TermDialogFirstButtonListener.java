/*
 * Cancels termDialog and then runs allTermAction when one is set; with a null action the click
 * only cancels the dialog.
 */
package com.belrobex.dixim.android.autodownload;

import android.view.View;

class TermDialogFirstButtonListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        owner.termDialog.cancel();
        if(owner.allTermAction != null) {
            owner.allTermAction.run();
        }
    }

    final TermDialogFragment owner;

    TermDialogFirstButtonListener(TermDialogFragment owner) {
        this.owner = owner;
    }
}
