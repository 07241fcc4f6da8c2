/*
 * Reacts to a change of the upload server selection mode by refreshing the summary; the
 * select-each mode also clears the stored upload server and disables the fixed-target preference.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;

class DmsSelectionChangeListener implements Preference.OnPreferenceChangeListener
{
    final SettingsPreferenceFragment fragment;

    DmsSelectionChangeListener(SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value)
    {
        String option = value.toString();
        fragment.updateUploadSelectSummary(option);
        // For selecteach the stored UPLOAD_DMS entry is cleared and the summary is blanked,
        // replacing the update just made.
        if( option.equals("selecteach") ){
            PreferenceStore.saveUdnByName(fragment.getActivity().getContentResolver(), "UPLOAD_DMS", null);
            fragment.updateUploadSelectSummary(null);
        }
        // Any other option enables picking a fixed target again.
        fragment.uploadTargetDmsPreference.setEnabled( ! option.equals("selecteach") );
        return true;
    }
}
