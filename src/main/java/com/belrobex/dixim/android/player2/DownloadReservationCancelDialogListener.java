/*
 * Dialog button handler that cancels the dialog it belongs to, so the dialog's cancel path runs
 * rather than a plain dismiss.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DownloadReservationCancelDialogListener  implements DialogInterface.OnClickListener{
    final DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;

    DownloadReservationCancelDialogListener(DownloadReservationActivity.DownloadReservationPreferenceFragment f) {
        fragment = f;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
