/*
 * Runs on the activity to switch the player to a newly selected playlist item: it hides the
 * controls, resets playback info, closes any pending dialog, applies the new media info and then
 * starts playback.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;
import android.view.View;

import com.belrobex.dixim.android.util.ActivityRunnable;
import com.belrobex.dixim.android.util.MediaInfo;

class MediaInfoUpdateTask extends ActivityRunnable {
    final MediaInfoListener owner;
    final MediaInfo info;

    MediaInfoUpdateTask(MediaInfoListener owner, Activity activity,
            MediaInfo info) {
        super(activity);
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void runOnActivity() {
        if (owner.activity.controlView != null) {
            owner.activity.controlView.setVisibility(View.GONE);
        }
        owner.activity.resetPlaybackInfo();
        // The reference is cleared after dismissing so the same dialog is not dismissed again by a
        // later switch.
        if (owner.activity.pendingDialog != null) {
            owner.activity.pendingDialog.dismiss();
            owner.activity.pendingDialog = null;
        }
        owner.activity.applyMediaInfo(info);
        // With startFromBeginning set, playback restarts at position 0; otherwise the current
        // playbackSource is reopened with a null second argument.
        if (owner.activity.startFromBeginning) {
            owner.activity.playFrom(0);
        } else {
            owner.activity.openMedia(owner.activity.playbackSource, null);
        }
    }
}
