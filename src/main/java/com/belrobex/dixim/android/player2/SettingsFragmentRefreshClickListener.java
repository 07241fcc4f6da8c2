/*
 * Click handler that only advances DeveloperMode's stage. It returns false so the click is not
 * consumed and the preference's default handling continues.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

class SettingsFragmentRefreshClickListener implements Preference.OnPreferenceClickListener
{

    SettingsFragmentRefreshClickListener(final SettingsActivity.SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        DeveloperMode.advanceStage();
        return false;
    }

    final SettingsActivity.SettingsPreferenceFragment fragment;
}
