/*
 * Runs aDayTermAction when one is set and only then cancels termDialog, the reverse order of the
 * other two term buttons.
 */
package com.belrobex.dixim.android.autodownload;

import android.view.View;

class TermDialogThirdButtonListener implements View.OnClickListener {

    TermDialogThirdButtonListener(TermDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.aDayTermAction != null) {
            owner.aDayTermAction.run();
        }
        owner.termDialog.cancel();
    }

    final TermDialogFragment owner;
}
