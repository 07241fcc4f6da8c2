/*
 * Dismisses the dialog on any button click, whichever button it was.
 */
package com.belrobex.dixim.android.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener{
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
