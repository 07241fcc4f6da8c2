/*
 * Copies a boolean preference into the system-wide accelerometer rotation setting whenever the
 * user changes it, then lets the preference store the new value.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;
import android.provider.Settings;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;

class AutoRotateChangeListener implements Preference.OnPreferenceChangeListener
{
    final SettingsPreferenceFragment fragment;

    AutoRotateChangeListener(SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // Values that are not Boolean skip the system write but are still accepted.
        if (newValue instanceof Boolean) {
            Boolean locked = (Boolean)newValue;
            // true writes 1 and false writes 0; Settings.System writes need the write-settings
            // permission.
            Settings.System.putInt(fragment.getActivity().getContentResolver(),
                                   Settings.System.ACCELEROMETER_ROTATION,
                                   locked == true ? 1:0);
            }
        return true;
    }
}
