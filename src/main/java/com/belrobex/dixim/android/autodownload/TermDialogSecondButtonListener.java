/*
 * Cancels termDialog and then runs todayTermAction when one is set; with a null action the click
 * only cancels the dialog.
 */
package com.belrobex.dixim.android.autodownload;

import android.view.View;

class TermDialogSecondButtonListener implements View.OnClickListener {
    TermDialogSecondButtonListener(TermDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.termDialog.cancel();
        if(owner.todayTermAction != null) {
            owner.todayTermAction.run();
        }
    }

    final TermDialogFragment owner;
}
