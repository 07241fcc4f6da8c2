/*
 * Stores the forbid-move-download switch and passes it to the auto download service. When the
 * switch is turned off, it also shows a confirmation message.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

/**
 * move可能コンテンツをダウンロードしない設定 ChangeListener
 * 
 */
class ForbidMoveItemChangeListener implements Preference.OnPreferenceChangeListener {
    final DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;

    ForbidMoveItemChangeListener(DownloadReservationActivity.DownloadReservationPreferenceFragment f) {
        fragment = f;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, 
            Object newValue) {
        PreferenceStore.saveSettingValue(
                fragment.getActivity().getContentResolver(),
                "preference_forbid_download_move_item",
                newValue.toString());
        
        // The value is already saved when the service is missing, yet returning false keeps the
        // switch on screen unchanged.
        if(fragment.autoDownloadService == null) {
            return false;
        }
        fragment.autoDownloadService.setForbidMoveQuiet(newValue.toString().equals(String.valueOf(true)));
        
        if(newValue.toString().equals(String.valueOf(false))) {
            fragment.showMessageDialog(R.string.confirm_forbid_download_move_item);
        }
        return true;
    }
}
