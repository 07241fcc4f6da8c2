/*
 * Opens the download directory settings screen on click; it uses startActivity, so unlike the list
 * pickers no result comes back to the fragment.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.preference.Preference;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;

class DownloadDirClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsPreferenceFragment fragment;

    DownloadDirClickListener(SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        Intent intent = new Intent(fragment.getActivity(), DownloadDirSettingActivity.class);
        fragment.startActivity(intent);
        return true;
    }
}
