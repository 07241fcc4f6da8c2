/*
 * NumberPicker formatter that renders values in the default locale, zero-padded to two digits when
 * twoDigits is set: 5 shows as "05" with padding and "5" without.
 */
package com.belrobex.dixim.android.player2;

import android.widget.NumberPicker;

import java.util.Locale;

// 数字フォーマット

class HourFormatter implements NumberPicker.Formatter {
    DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;
    boolean twoDigits;

    HourFormatter(DownloadReservationActivity.DownloadReservationPreferenceFragment fragment, boolean twoDigits) {
        this.fragment = fragment;
        this.twoDigits = twoDigits;
    }

    @Override
    public String format(int value) {
        return twoDigits ? String.format(Locale.getDefault(), "%02d", value) : String.format(
                Locale.getDefault(), "%d",
                value);
    }
}
