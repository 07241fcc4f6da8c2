/*
 * Result handler for the check launched when the auto-download service is not activated. Only a
 * positive answer enables the time reservation, by saving the enabled flag and passing the picked
 * window to the service.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.content.DialogInterface;

class ReservationConfirmCallback implements ContextIntCallback {
    ReservationDismissListener parent;

    ReservationConfirmCallback(ReservationDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public void apply(Context context, int result) {
        if (result == DialogInterface.BUTTON_POSITIVE) {
            PreferenceStore.saveSettingValue(parent.fragment.getActivity().getContentResolver(),
                    "preference_download_enabled_hour", String.valueOf(true));
            // Times are sent as minutes since midnight; for example, 7:30 becomes 450 and 23:15
            // becomes 1395.
            parent.fragment.autoDownloadService.setReservationWindow(
                    parent.startPicker.getCurrentHour() * 60
                            + parent.startPicker.getCurrentMinute(),
                    parent.endPicker.getCurrentHour() * 60
                            + parent.endPicker.getCurrentMinute());
        }
    }

}
