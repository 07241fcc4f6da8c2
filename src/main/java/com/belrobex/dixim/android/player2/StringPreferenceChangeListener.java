/*
 * Refreshes the fragment's resolution style summary from the string form of the newly chosen
 * value; the framework stores the value after this listener returns true.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;

class StringPreferenceChangeListener implements Preference.OnPreferenceChangeListener
{
    final SettingsPreferenceFragment fragment;

    StringPreferenceChangeListener(SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value)
    {
        String res = value.toString();
        fragment.updateSelectResStyleSummary(res);
        return true;
    }
}
