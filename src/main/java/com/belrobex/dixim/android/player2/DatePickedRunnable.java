/*
 * Completion callback for the date picker. It reads the selected date string from the dialog and
 * schedules an update pairing it with the fragment's initial term, reached through the
 * DatePickerRunnable's own parent.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.autodownload.DatePickerDialogFragment;

class DatePickedRunnable implements Runnable {

    final DatePickerDialogFragment datePickerDialog;
    final DatePickerRunnable parent;

    DatePickedRunnable(DatePickerRunnable parent, DatePickerDialogFragment datePickerDialog) {
        this.parent = parent;
        this.datePickerDialog = datePickerDialog;
    }

    @Override
    public void run() {
        final String dateStr = datePickerDialog.getSelectedDate();
        parent.parent.activity.scheduleUpdate(parent.parent.fragment.initialTerm, dateStr);
    }

}
