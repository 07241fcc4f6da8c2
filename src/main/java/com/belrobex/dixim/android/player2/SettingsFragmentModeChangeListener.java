/*
 * Handles a change of the target-selection mode by refreshing its summary. With the value
 * "selecteach" it also clears the saved LAST_DMR renderer and its summary.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

class SettingsFragmentModeChangeListener implements Preference.OnPreferenceChangeListener
{

    SettingsFragmentModeChangeListener(SettingsActivity.SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        String mode = newValue.toString();

        fragment.updateTargetSelectSummary(mode);

        if(mode.equals("selecteach"))
        {
            // forget the last used renderer when it is chosen each time
            PreferenceStore.saveUdnByName(fragment.getActivity().getContentResolver(), "LAST_DMR", null);

            fragment.updateTargetDmrSummary(null);
        }

        // Runs for every value, so leaving "selecteach" re-enables the target renderer preference
        // and entering it disables it.
        fragment.targetDmrPreference.setEnabled(!mode.equals("selecteach"));

        return true;
    }

    final SettingsActivity.SettingsPreferenceFragment fragment;
}
