package com.belrobex.dixim.android.player2;

/**
 * Clears the date filter by scheduling an update that pairs the fragment's initial term with a
 * null date.
 */
class ClearDateRunnable implements Runnable {

    final DetailEditFilterRunnable parent;

    ClearDateRunnable(DetailEditFilterRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.scheduleUpdate(parent.fragment.initialTerm, null);
    }

}
