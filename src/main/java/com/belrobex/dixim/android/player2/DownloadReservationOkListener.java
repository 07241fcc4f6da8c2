/*
 * Dialog OK handler that only sets the fragment's reservationChanged flag;
 * ReservationDismissListener reads that flag when the time dialog closes to decide whether to save
 * the window.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

// 予約変更フラグを立てるリスナー
class DownloadReservationOkListener implements DialogInterface.OnClickListener {
    DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;

    DownloadReservationOkListener(DownloadReservationActivity.DownloadReservationPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.reservationChanged = true;
    }
}
