/*
 * Playlist listener for the video player: a selected item is handed to a MediaInfoUpdateTask
 * posted on the activity's handler, and reaching the end of the list stops playback.
 */
package com.belrobex.dixim.android.secureplayer;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.PlayListListener;

class MediaInfoListener implements PlayListListener {
    final VideoPlayerActivity activity;

    MediaInfoListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MediaInfo mediaInfo) {
        // Selections that arrive while the activity has no playlist are ignored, so no update task
        // is posted.
        if (activity.playList != null) {
            activity.getHandler().post(new MediaInfoUpdateTask(this, activity,
                    mediaInfo));
        }
    }

    @Override
    public void onEndReached() {
        activity.stopPlayback();
    }

}
