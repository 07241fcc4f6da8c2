/*
 * Settings-button handler for the device-not-found dialog, opening DownloadReservationActivity
 * from the Context captured at construction.
 */
package com.belrobex.dixim.android.autodownload;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belrobex.dixim.android.player2.DownloadReservationActivity;

final class DmsNotFoundSettingsListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // AutoDownloadDialogs passes in the Activity it was given, so this explicit intent is
        // started from an Activity context.
        Intent intent = new Intent(context, DownloadReservationActivity.class);
        context.startActivity(intent);
    }

    final Context context;

    DmsNotFoundSettingsListener(Context context) {
        this.context = context;
    }
}
