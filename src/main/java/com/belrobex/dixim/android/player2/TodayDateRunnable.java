/*
 * Sets the date filter to today by scheduling an update with the fragment's initial term and the
 * current local date formatted as year-month-day.
 */
package com.belrobex.dixim.android.player2;

import android.text.format.Time;

class TodayDateRunnable implements Runnable {

    final DetailEditFilterRunnable parent;

    TodayDateRunnable(DetailEditFilterRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        final Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        // Time months count from 0, hence the +1; for example, a month field of 0 prints as 01.
        final String todayStr =
                String.format("%d-%02d-%02d", today.year, today.month+1, today.monthDay);
        parent.activity.scheduleUpdate(parent.fragment.initialTerm, todayStr);
    }

}
