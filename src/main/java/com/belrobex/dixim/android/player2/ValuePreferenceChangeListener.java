/*
 * Refreshes the fragment's buffering size summary from the string form of the new value, then
 * accepts the change so the framework stores it.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;

class ValuePreferenceChangeListener implements Preference.OnPreferenceChangeListener
{
    final SettingsPreferenceFragment fragment;

    ValuePreferenceChangeListener(SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value)
    {
        String  res     = value.toString();
        fragment.updateBufferingSizeSummary(res);
        return true;
    }
}
