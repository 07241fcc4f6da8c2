/*
 * Click handler that counts a second tap for developer mode. Once
 * DeveloperMode.challengeDeveloperMode succeeds, it updates the developer preferences on the
 * fragment.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

class SettingsFragmentCheckClickListener implements Preference.OnPreferenceClickListener
{

    SettingsFragmentCheckClickListener(final SettingsActivity.SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        DeveloperMode.countSecondTap();
        if(DeveloperMode.challengeDeveloperMode(fragment.getActivity()))
            DeveloperMode.updateDeveloperPreferences(fragment);
        // Returning false leaves the click unconsumed, so normal preference handling still runs.
        return false;
    }

    final SettingsActivity.SettingsPreferenceFragment fragment;
}
