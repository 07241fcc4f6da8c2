/*
 * Reacts to the time-window download switch. Turning it on opens a time picker unless one is
 * already open. Turning it off stores false, stops any running reservation, clears the on-summary
 * and disables the dependent preferences.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;
import android.preference.SwitchPreference;
import android.util.Log;

/**
 * 指定時間内のみダウンロードする設定 ChangeListener
 * 
 */
class DownloadEnabledHourChangeListener implements Preference.OnPreferenceChangeListener {
    final DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;

    DownloadEnabledHourChangeListener(DownloadReservationActivity.DownloadReservationPreferenceFragment f) {
        fragment = f;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference,
            Object newValue) {
        // Acts only when the new value differs from the current state; for example, "true" while
        // the switch is already checked does nothing.
        if(!newValue.toString().equals(String.valueOf(((SwitchPreference)preference).isChecked()))) {
            if(newValue.toString().equals(String.valueOf(true))) {
                // A non-null timeDialog means a picker is already showing, so a second one is not
                // opened.
                if(fragment.timeDialog == null) {
                    fragment.showTimePicker();
                } else {
                    Log.e("DownloadReservationActivity", "Already showTimePickerDialog");
                }
            } else {
                PreferenceStore.saveSettingValue(
                        fragment.getActivity().getContentResolver(),
                        "preference_download_enabled_hour",
                        String.valueOf(false));
                if(fragment.autoDownloadService != null && fragment.autoDownloadService.isRunning()) {
                    fragment.autoDownloadService.stopReservation();
                }
                ((SwitchPreference)fragment.findPreference("preference_download_enabled_hour")).setSummaryOn(
                        "");
                fragment.setPreferencesEnabled(false);
            }
        }
        // Always accepting lets the switch take its new state in both branches.
        return true;
    }
}
