/*
 * Reacts to a change of the auto-select preference. It refreshes the summary and enables both
 * resolution-style preferences only when the new value equals "auto".
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

class SettingsFragmentAutoChangeListener implements Preference.OnPreferenceChangeListener
{

    SettingsFragmentAutoChangeListener(final SettingsActivity.SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        String autoSelect = newValue.toString();

        fragment.updateAutoSelectResSummary(autoSelect);

        boolean enabled = autoSelect.equals("auto");
        // Either style preference may be absent, hence the null checks; any other value disables
        // them.
        if(fragment.selectResStylePreference != null)
            fragment.selectResStylePreference.setEnabled(enabled);
        if(fragment.remoteSelectResStylePreference != null)
            fragment.remoteSelectResStylePreference.setEnabled(enabled);

        // Returning true accepts the new value for storage.
        return true;
    }

    final SettingsActivity.SettingsPreferenceFragment fragment;
}
