/*
 * Applies the time window chosen in the reservation dialog when the dialog closes. If the service
 * is connected and OK was pressed, it shows the window in the switch summary and saves its four
 * parts, then enables the reservation either directly or after the activation check. Otherwise it
 * saves the enabled flag as false and turns the switch off. Both paths clear the fragment's
 * timeDialog.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;
import android.preference.SwitchPreference;

import com.belrobex.dixim.android.util.TimePicker24Hours;

import java.util.Locale;

// 予約設定の時間指定
class ReservationDismissListener implements DialogInterface.OnDismissListener {
    DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;
    TimePicker24Hours startPicker;
    TimePicker24Hours endPicker;

    ReservationDismissListener(DownloadReservationActivity.DownloadReservationPreferenceFragment fragment,
            TimePicker24Hours startPicker, TimePicker24Hours endPicker) {
        this.fragment = fragment;
        this.startPicker = startPicker;
        this.endPicker = endPicker;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SwitchPreference enabledHour = (SwitchPreference) fragment.findPreference(
                "preference_download_enabled_hour");

        // reservationChanged is set only by the OK button listener, so closing the dialog any
        // other way, or with no connected service, takes the disabling branch.
        if (fragment.autoDownloadService != null && fragment.reservationChanged) {
            // With a start of 7:05 and an end of 23:30, the first line reads "7:05 - 23:30",
            // followed by the enabled summary text.
            enabledHour.setSummaryOn(
                    String.format(Locale.getDefault(), "%d:%02d - %d:%02d",
                            startPicker.getCurrentHour(),
                            startPicker.getCurrentMinute(),
                            endPicker.getCurrentHour(),
                            endPicker.getCurrentMinute())
                            + "\n"
                            + fragment.getResources().getString(R.string.auto_download_summary_on));

            // The start and end hours and minutes are saved separately before any enabling, so
            // they are kept even while activation is still pending.
            PreferenceStore.saveSettingValue(fragment.getActivity().getContentResolver(),
                    "preference_download_enabled_hour_start_hour",
                    String.valueOf(startPicker.getCurrentHour()));
            PreferenceStore.saveSettingValue(fragment.getActivity().getContentResolver(),
                    "preference_download_enabled_hour_start_minute",
                    String.valueOf(startPicker.getCurrentMinute()));
            PreferenceStore.saveSettingValue(fragment.getActivity().getContentResolver(),
                    "preference_download_enabled_hour_end_hour",
                    String.valueOf(endPicker.getCurrentHour()));
            PreferenceStore.saveSettingValue(fragment.getActivity().getContentResolver(),
                    "preference_download_enabled_hour_end_minute",
                    String.valueOf(endPicker.getCurrentMinute()));

            // Without activation, enabling is left to ReservationConfirmCallback, which sets the flag
            // and the reservation only on a positive answer.
            if (!fragment.autoDownloadService.isActivated()) {
                WithDiximServiceActivity.launchWifiCheck(fragment.getActivity(), fragment.getHandler(),
                        fragment.autoDownloadService.getPrivateDataHomePath(),
                        null,
                        new ReservationConfirmCallback(this));
                // The dialog reference is cleared here as well, because this early return skips
                // the clearing at the end.
                fragment.timeDialog = null;
                return;
            }

            PreferenceStore.saveSettingValue(fragment.getActivity().getContentResolver(),
                    "preference_download_enabled_hour", String.valueOf(true));

            // The window goes to the service as minutes since midnight; for example, 22:00 to 6:00
            // gives 1320 and 360.
            fragment.autoDownloadService.setReservationWindow(
                    startPicker.getCurrentHour() * 60 + startPicker.getCurrentMinute(),
                    endPicker.getCurrentHour() * 60 + endPicker.getCurrentMinute());
            fragment.setPreferencesEnabled(true);
            fragment.showConfirmDialog();
        }
        else {
            PreferenceStore.saveSettingValue(fragment.getActivity().getContentResolver(),
                    "preference_download_enabled_hour", String.valueOf(false));
            enabledHour.setChecked(false);
            // Clearing summaryOn removes any window text shown earlier.
            enabledHour.setSummaryOn("");
        }
        fragment.timeDialog = null;
    }
}
