/*
 * Skip predicate that ignores the given media info, updates the activity's primary state and
 * returns the result of moving the activity to its next item.
 */
package com.belrobex.dixim.android.secureplayer;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.SkipPredicate;

class PrimaryMediaCondition implements SkipPredicate {
    final VideoPlayerActivity activity;

    PrimaryMediaCondition(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accepts(MediaInfo mediaInfo) {
        activity.updatePrimaryState();
        return activity.next();
    }
}
