/*
 * Change listener that converts the new value to a string and shows it through
 * updateRemoteSelectResStyleSummary. It returns true so the value is accepted and saved.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

class SettingsFragmentStringChangeListener implements Preference.OnPreferenceChangeListener
{

    SettingsFragmentStringChangeListener(final SettingsActivity.SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        String style = newValue.toString();

        fragment.updateRemoteSelectResStyleSummary(style);

        return true;
    }

    final SettingsActivity.SettingsPreferenceFragment fragment;
}
