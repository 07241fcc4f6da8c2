/*
 * Activity task that shows a short toast saying the media is not playable; PlaybackEventHandler
 * posts it to the activity's handler when the playlist reports index event type 0.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;
import android.widget.Toast;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.ActivityRunnable;

class NotPlayableToastTask extends ActivityRunnable {
    final PlaybackEventHandler owner;

    NotPlayableToastTask(PlaybackEventHandler owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void runOnActivity() {
        Toast.makeText(owner.activity, R.string.not_playable_media_info,
                Toast.LENGTH_SHORT).show();
    }
}
