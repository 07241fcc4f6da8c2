/*
 * Asks the user to confirm a reset before anything changes: clicking the preference shows a
 * cancelable dialog whose positive button runs ResetConfirmDialogListener.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.preference.Preference;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;

class ResetConfirmClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsPreferenceFragment fragment;

    ResetConfirmClickListener(SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        new AlertDialog.Builder(fragment.getActivity())
            .setTitle(R.string.preference_reset_message)
            .setCancelable(true)
            .setMessage(R.string.reset_message_confirm)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton
                (R.string.positive_answer, new ResetConfirmDialogListener(this))
            .show();
        return true;
    }
}
