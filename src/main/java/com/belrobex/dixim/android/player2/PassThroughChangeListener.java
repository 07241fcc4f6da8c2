package com.belrobex.dixim.android.player2;

import android.preference.Preference;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;

class PassThroughChangeListener implements Preference.OnPreferenceChangeListener
{
    final SettingsPreferenceFragment fragment;

    PassThroughChangeListener(SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Accepts every new value as given. The preference keeps its own copy.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object value)
    {
        return true;
    }
}
