/*
 * Dialog button handler that cancels the dialog it belongs to, so the dialog's cancel path runs
 * rather than a plain dismissal.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener
{

    DialogCancelClickListener(final SettingsActivity.SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dlg, int button)
    {
        dlg.cancel();
    }

    final SettingsActivity.SettingsPreferenceFragment fragment;
}
