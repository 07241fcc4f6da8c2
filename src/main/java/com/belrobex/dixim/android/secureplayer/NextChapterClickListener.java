/*
 * Moves the seek target to the next chapter start when its view is tapped. It scans the activity's
 * chapterList for the first start time after the current or pending position. It then updates the
 * activity's pending seek fields, progress bar and position text. The real seek is deferred: each
 * tap cancels and reposts the activity's seekRunnable one second ahead, so it runs once, one
 * second after the last tap.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

import com.belrobex.dixim.android.util.TaskRecord;
import com.belrobex.dixim.android.util.TimeFormatter;

class NextChapterClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;

    NextChapterClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A negative pendingSeekPosition means no seek is pending, so the live position is used.
        // Otherwise the pending target is used, so taps chain forward.
        final int currentPosition = activity.pendingSeekPosition < 0 ? activity.getCurrentPosition() : activity.pendingSeekPosition;
        TaskRecord nextTask = null;

        // 現在位置より後にある最初のチャプターを探す
        for (int i = 0; i < activity.chapterList.size(); i++) {
            // The first entry whose count exceeds the position wins, so the result is the next
            // chapter only when chapterList is ordered by count; e.g. at 65000 with starts 0,
            // 60000 and 120000 this picks 120000.
            if (currentPosition < activity.chapterList.get(i).count) {
                nextTask = activity.chapterList.get(i);
                break;
            }
        }
        // Reached on an empty list, or when the position is at or after the last chapter start.
        if (nextTask == null) {
            activity.onNoNextChapter();
            return;
        }

        int nextStartTime = nextTask.count;

        activity.getHandler().removeCallbacks(activity.seekRunnable);
        activity.pendingSeekPosition = nextStartTime;
        activity.seekPending = true;
        activity.progressBar.setProgress(activity.pendingSeekPosition);
        activity.positionText.setText(TimeFormatter.formatDuration(activity.pendingSeekPosition / 1000));
        activity.getHandler().postDelayed(activity.seekRunnable, 1000);
    }
}
