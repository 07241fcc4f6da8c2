/*
 * Filter that decides which playlist items the video player may play.
 */
package com.belrobex.dixim.android.secureplayer;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.MediaInfoFilter;

class PlayableMediaFilter implements MediaInfoFilter {
    final VideoPlayerActivity activity;

    PlayableMediaFilter(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean matches(MediaInfo info) {
        // An item passes only with a resource URL, as a video item with at least one resource
        // info, after the parental check (lock off, parentalLevel 17, no rating, or rating at most
        // parentalLevel), and with an encoded format naming either encrypted MIME type. Example:
        // lock on, level 12, rating 15 fails; rating 12 passes.
        return info != null && info.getResourceUrl() != null
                && info.isVideoItem() && info.getResInfos() != null
                && info.getResInfos().size() > 0
                && ((!activity.parentalLockEnabled || activity.parentalLevel == 17)
                        || info.getRating() == null || activity.parentalLevel >= info.getRating())
                && (info.getEncodedContentFormat().contains("application/x-dtcp1") || info.getEncodedContentFormat().contains("application/x-dixim-encrypted-data"));
    }
}
