/*
 * Turns playlist index events into player reactions. Type 0 shows a not-playable toast, marks
 * playback failed and posts a task that restores the play icon and stops playback. Type 1 marks
 * the given index unplayable and requests a neighbouring item. Type 2 shows a media-server timeout
 * dialog. Any other type, and every event that arrives while there is no playlist, is ignored.
 */
package com.belrobex.dixim.android.secureplayer;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.IndexChangeListener;

class PlaybackEventHandler implements IndexChangeListener {
    final VideoPlayerActivity activity;

    PlaybackEventHandler(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int type, int index) {
        if (activity.playList != null) {
            switch (type) {
            case 0:
                showNotPlayable();
                activity.onPlaybackFailed();
                activity.getHandler().post(new ShowPlayButtonTask(this, activity));
                break;
            case 1:
                selectTrack(index);
                break;
            case 2:
                activity.showErrorDialog(
                        0,
                        0,
                        R.string.timeout_connection_media_server_msg);
                break;
            }
        }
    }

    private void showNotPlayable() {
        activity.getHandler().post(new NotPlayableToastTask(this, activity));
    }

    private void selectTrack(int index) {
        int indexToRemove = -1;
        // If the failing index is the item after the current one, the item after it is requested;
        // if it is the item before, the item before it. Example: current 3, failing 4 requests
        // nextIndex(4).
        if (activity.playList.nextIndex(activity.playList.getCurrentIndex()) == index) {
            indexToRemove = activity.playList.nextIndex(index);
        } else if (activity.playList.previousIndex(activity.playList.getCurrentIndex()) == index) {
            indexToRemove = activity.playList.previousIndex(index);
        }
        activity.playList.setPlayable(index, false);
        // A failing index that is neither neighbour of the current item leaves indexToRemove at
        // -1, so nothing is requested.
        if (indexToRemove >= 0) {
            activity.playList.requestItem(indexToRemove);
        }
    }
}
