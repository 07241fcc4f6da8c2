/*
 * Runnable that shows a short toast (duration 0 is Toast.LENGTH_SHORT) with the string resource
 * given at construction, using the music player activity as context.
 */
package com.belrobex.dixim.android.player;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final MusicPlayerActivity owner;
    final int messageResId;

    ToastRunnable(MusicPlayerActivity musicPlayerActivity15, int i) {
        this.owner = musicPlayerActivity15;
        this.messageResId = i;
    }

    public void run() {
        Toast.makeText(this.owner, this.messageResId, 0).show();
    }
}
