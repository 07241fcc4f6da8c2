/*
 * Opens a new date picker dialog on the activity's fragment manager, with a DatePickedRunnable as
 * its final callback to feed the chosen date back.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.autodownload.DatePickerDialogFragment;

class DatePickerRunnable implements Runnable {

    final DetailEditFilterRunnable parent;

    DatePickerRunnable(DetailEditFilterRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        final DatePickerDialogFragment datePickerDialog = new DatePickerDialogFragment();
        // Set before the dialog is shown, so the callback is in place when the dialog completes.
        datePickerDialog.finalCallback = new DatePickedRunnable(this, datePickerDialog);
        datePickerDialog.showDialog(parent.activity.getFragmentManager());
    }

}
