/*
 * Moves the time bar back to the start of the last chapter that begins more than one second before
 * the current or queued point. It queues that start in pendingIndex and schedules
 * positionRefreshTask after one second, as the next-chapter listener does. When no such chapter
 * exists, or its start is negative, it calls handlePlaybackEnd.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

import com.belrobex.dixim.android.util.TaskRecord;
import com.belrobex.dixim.android.util.TimeFormatter;

class VideoChapterPrevClickListener implements View.OnClickListener {
  final DmcVideoControllerActivity activity;

  VideoChapterPrevClickListener(DmcVideoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // Search for earlier chapter
    int current = (activity.pendingIndex < 0) ? activity.position : activity.pendingIndex;
    TaskRecord chapter = null;

    // Taking 1000 ms off first sends a tap made just after a chapter start to the chapter before
    // it: at 60500 with starts 0 and 60000, current becomes 59500 and 0 is chosen.
    current -= 1 * 1000;
    // Scanning from the end returns the last match, which is the nearest earlier start when starts
    // are ascending.
    for (int i = activity.chapters.size() - 1; i >= 0; i--) {
      if (current > activity.chapters.get(i).count) {
        chapter = activity.chapters.get(i);
        break;
      }
    }

    if (chapter == null) {
      // No earlier chapter
      activity.handlePlaybackEnd();
    } else {
      // Get start time of earlier chapter
      int offset = chapter.count;
      // A negative start is treated the same as finding no chapter.
      if (offset >= 0) {
        // Set the new media position
        activity.getMainHandler().removeCallbacks(activity.positionRefreshTask);
        activity.pendingIndex = offset;

        // Update selection state
        activity.dragging = true;
        activity.positionBar.setProgress(activity.pendingIndex);
        activity.currentPositionText.setText(TimeFormatter.formatDuration(activity.pendingIndex / 1000));
        // The earlier posting was removed first, so only the last tap's timer fires, one second
        // after it.
        activity.getMainHandler().postDelayed(activity.positionRefreshTask, 1000);
      } else {
        // Invalid chapter start
        activity.handlePlaybackEnd();
      }
    }
  }
}
