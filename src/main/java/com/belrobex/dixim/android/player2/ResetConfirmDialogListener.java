/*
 * Carries out the reset once the user confirms. It sets each do-not-show-again flag back to false,
 * clears the confirmed device entries and the ignored error device list, then shows a short toast.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;
import android.widget.Toast;

class ResetConfirmDialogListener implements DialogInterface.OnClickListener
{
    final ResetConfirmClickListener listener;

    ResetConfirmDialogListener(ResetConfirmClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Each flag is written as the string false through the shared store, so the matching
        // prompt counts as not yet dismissed.
        PreferenceStore.saveSettingValue(listener.fragment.getActivity().getContentResolver(), "DoNotShowWelcomeMessage", String.valueOf(false));
        PreferenceStore.saveSettingValue(listener.fragment.getActivity().getContentResolver(), "DoNotShowDataUsageMsgDialogMenu", String.valueOf(false));
        PreferenceStore.saveSettingValue(listener.fragment.getActivity().getContentResolver(), "DoNotShowDataUsageMsgDialogPlay", String.valueOf(false));
        PreferenceStore.saveSettingValue(listener.fragment.getActivity().getContentResolver(), "do_not_show_next_dms", String.valueOf(false));
        // Empties the confirmed device identifiers held by the store.
        PreferenceStore.clearConfirmedUdns(listener.fragment.getActivity().getContentResolver());
        PreferenceStore.saveSettingValue(listener.fragment.getActivity().getContentResolver(), "SkipUnnecessaryApkCheck", String.valueOf(false));
        // This key lives in the local shared preferences, not in the content resolver store, so it
        // is removed separately; apply() writes asynchronously.
        SettingsActivity.getSettingsPreferences(listener.fragment.getActivity()).edit().remove("ignore_error_devices").apply();
        Toast.makeText(listener.fragment.getActivity(), R.string.reset_message_done, Toast.LENGTH_SHORT).show();
    }
}
