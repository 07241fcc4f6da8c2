/*
 * Moves the seek target back to the nearest chapter start lying more than one second before the
 * current or pending position. Like the next-chapter listener, it only updates the activity's
 * pending seek state and the progress UI. It then cancels any queued seekRunnable and reposts it
 * with a one-second delay, so rapid taps keep stepping back before a single seek runs.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

import com.belrobex.dixim.android.util.TaskRecord;
import com.belrobex.dixim.android.util.TimeFormatter;

class PreviousChapterClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;

    PreviousChapterClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A negative pendingSeekPosition means no seek is pending, so the live playback position is used.
        // Otherwise the pending target is used, so repeated taps keep stepping back from it.
        final int currentPosition = activity.pendingSeekPosition < 0 ? activity.getCurrentPosition() : activity.pendingSeekPosition;
        TaskRecord previousTask = null;

        // 現在位置から1秒以上前にある直近のチャプターを探す
        for (int i = activity.chapterList.size() - 1; i >= 0; i--) {
            // The 1000 ms margin sends a tap just after a chapter start to the chapter before it;
            // e.g. at 61000 with starts 0 and 60000, 60000 > 60000 is false, so 0 is chosen.
            if (currentPosition - 1000 > activity.chapterList.get(i).count) {
                previousTask = activity.chapterList.get(i);
                break;
            }
        }
        if (previousTask == null) {
            activity.onNoPreviousChapter();
            return;
        }

        int previousStartTime = previousTask.count;

        // A negative start time is treated the same as having no previous chapter.
        if (previousStartTime < 0) {
            activity.onNoPreviousChapter();
            return;
        }
        activity.getHandler().removeCallbacks(activity.seekRunnable);
        activity.pendingSeekPosition = previousStartTime;
        activity.seekPending = true;
        activity.progressBar.setProgress(activity.pendingSeekPosition);
        activity.positionText.setText(TimeFormatter.formatDuration(activity.pendingSeekPosition / 1000));
        activity.getHandler().postDelayed(activity.seekRunnable, 1000);
    }
}
