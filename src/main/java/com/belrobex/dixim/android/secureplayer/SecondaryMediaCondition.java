/*
 * Skip predicate that ignores the given media info, updates the activity's secondary state and
 * returns the result of moving the activity to its previous item.
 */
package com.belrobex.dixim.android.secureplayer;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.SkipPredicate;

class SecondaryMediaCondition implements SkipPredicate {
    final VideoPlayerActivity activity;

    SecondaryMediaCondition(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accepts(MediaInfo mediaInfo) {
        activity.updateSecondaryState();
        return activity.previous();
    }
}
