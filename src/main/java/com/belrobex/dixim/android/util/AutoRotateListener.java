/*
 * Writes the tapped item's position as the system accelerometer_rotation value, then closes the
 * dialog.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

final class AutoRotateListener implements DialogInterface.OnClickListener{
    final Context context;
    AutoRotateListener(Context context){
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Writing system settings needs the app to hold that permission at runtime.
        Settings.System.putInt(context.getContentResolver(), "accelerometer_rotation", which);
        dialog.cancel();
    }
}
