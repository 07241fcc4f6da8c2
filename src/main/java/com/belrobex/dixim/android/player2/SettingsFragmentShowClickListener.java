/*
 * Click handler that opens DigaTermDialog for the settings fragment and returns true to mark the
 * click as handled.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

class SettingsFragmentShowClickListener implements Preference.OnPreferenceClickListener
{

    SettingsFragmentShowClickListener(final SettingsActivity.SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        DigaTermDialog.show(fragment);
        return true;
    }

    final SettingsActivity.SettingsPreferenceFragment fragment;
}
