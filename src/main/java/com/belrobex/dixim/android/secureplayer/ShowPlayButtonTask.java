/*
 * Activity task posted after an unplayable-item event: it switches the play/pause button back to
 * the play icon when the button exists, then stops playback.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.ActivityRunnable;

class ShowPlayButtonTask extends ActivityRunnable {
    final PlaybackEventHandler owner;

    ShowPlayButtonTask(PlaybackEventHandler owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void runOnActivity() {
        if (owner.activity.playPauseButton != null) {
            owner.activity.playPauseButton.setBackgroundResource(R.drawable.play_button);
        }
        owner.activity.stopPlayback();
    }
}
