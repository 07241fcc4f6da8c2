/*
 * Opens the target list screen when the preference is clicked and waits for it to return a result
 * to the fragment.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.preference.Preference;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;

class DigaTargetClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsPreferenceFragment fragment;

    DigaTargetClickListener(SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        Intent intent = new Intent(fragment.getActivity(), DigaTargetListActivity.class);
        // Request code 3 comes back with the result to the fragment; UploadDmsClickListener uses
        // 1.
        fragment.startActivityForResult(intent, 3);
        return true;
    }
}
