/*
 * Copies each change of the low-definition priority preference into the shared setting store as
 * text, in addition to the framework's own storage of the value.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;

class HighPriorityChangeListener implements Preference.OnPreferenceChangeListener
{
    final SettingsPreferenceFragment fragment;

    HighPriorityChangeListener(SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value)
    {
        // The value is stored in its string form, so a Boolean arrives as true or false.
        PreferenceStore.saveSettingValue(fragment.getActivity().getContentResolver(), "preference_set_high_priority_to_low_definition", value.toString());
        return true;
    }
}
