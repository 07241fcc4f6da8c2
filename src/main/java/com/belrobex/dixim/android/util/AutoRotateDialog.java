/*
 * Shows a single-choice dialog that reads and changes the system auto-rotate setting. The checked
 * item is the current accelerometer_rotation value, and tapping an item writes that item's
 * position back through AutoRotateListener, so the order of the string array must match the
 * setting values.
 */
package com.belrobex.dixim.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;

public class AutoRotateDialog {


    public static void show(Context context,int title,int list,int positiveButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // Stays 0, which checks the first item, when the setting is not found.
        int autoRotate = 0;
        try{
            autoRotate = Settings.System.getInt(context.getContentResolver(),
                    "accelerometer_rotation");
        }catch(Settings.SettingNotFoundException error){
            error.printStackTrace();
        }
        builder.setSingleChoiceItems(context.getResources().getStringArray(list),
                autoRotate, new AutoRotateListener(context));
        // The button labelled by the positiveButton resource is set as the negative button and
        // only dismisses the dialog.
        builder.setNegativeButton(positiveButton, new DismissListener());
        builder.show();
    }
}
