/*
 * Stores the prefer-low-definition switch and forwards it to the auto download service through
 * setSdFirst.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

/**
 * 低画質優先ダウンロード設定 ChangeListener
 * 
 */
class HighPriorityToLowDefinitionListener implements Preference.OnPreferenceChangeListener {
    final DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;

    HighPriorityToLowDefinitionListener(DownloadReservationActivity.DownloadReservationPreferenceFragment f) {
        fragment = f;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference,
            Object newValue) {
        PreferenceStore.saveSettingValue(
                fragment.getActivity().getContentResolver(),
                "preference_set_high_priority_to_low_definition",
                newValue.toString());
        
        // Without a bound service the setting is saved but the change is rejected, so the switch
        // keeps its old state on screen. For example, "true" is stored yet the switch stays off.
        if(fragment.autoDownloadService == null) {
            return false;
        }
        
        fragment.autoDownloadService.setSdFirst(newValue.toString().equals(String.valueOf(true)));
        return true;
    }
}
