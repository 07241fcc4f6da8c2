package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class CancelDialogListener3  implements DialogInterface.OnClickListener{
    final DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;

    CancelDialogListener3(DownloadReservationActivity.DownloadReservationPreferenceFragment f) {
        fragment = f;
    }
    
    /**
     * Only cancels the dialog, which also fires any cancel listener registered on it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
