package com.belrobex.dixim.android.player;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final MusicPlayerActivity$15 owner;
    final int messageResId;

    ToastRunnable(MusicPlayerActivity$15 musicPlayerActivity15, int i) {
        this.owner = musicPlayerActivity15;
        this.messageResId = i;
    }

    public void run() {
        // Duration 0 is Toast.LENGTH_SHORT; messageResId must be a string resource id.
        Toast.makeText(this.owner.activity, this.messageResId, 0).show();
    }
}
