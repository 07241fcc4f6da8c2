/*
 * Click handler that records a first tap for developer mode through DeveloperMode.countFirstTap.
 * It returns false, leaving the click unconsumed for normal handling.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

class SettingsFragmentResetClickListener implements Preference.OnPreferenceClickListener
{

    SettingsFragmentResetClickListener(final SettingsActivity.SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        DeveloperMode.countFirstTap();
        return false;
    }

    final SettingsActivity.SettingsPreferenceFragment fragment;
}
