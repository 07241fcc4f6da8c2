/*
 * Change listener that passes the new value, as a string, to updateTargetPlayerSummary on the
 * fragment. It returns true so the preference stores the value.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

class SettingsFragmentSecondChangeListener implements Preference.OnPreferenceChangeListener
{

    SettingsFragmentSecondChangeListener(final SettingsActivity.SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        String targetList = newValue.toString();

        fragment.updateTargetPlayerSummary(targetList);

        return true;
    }

    final SettingsActivity.SettingsPreferenceFragment fragment;
}
