/*
 * Opens DmrListActivity from the settings screen with the save_dmr extra set to true, then reports
 * the click as handled.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.preference.Preference;

class SettingsFragmentDmrListClickListener implements Preference.OnPreferenceClickListener
{

    SettingsFragmentDmrListClickListener(final SettingsActivity.SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        // The fragment's host activity serves as the Intent context, while the fragment itself
        // starts the activity.
        Intent dmrIntent = new Intent(fragment.getActivity(), DmrListActivity.class).putExtra("save_dmr", true);
        fragment.startActivity(dmrIntent);
        return true;
    }

    final SettingsActivity.SettingsPreferenceFragment fragment;
}
