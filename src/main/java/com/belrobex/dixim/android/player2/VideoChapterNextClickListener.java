/*
 * Moves the time bar to the start of the next chapter without seeking at once. It takes the first
 * chapter whose count lies past the current point, stores it in pendingIndex, updates the bar and
 * the time label, and schedules positionRefreshTask one second later. With no later chapter it
 * calls handlePausedState instead.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

import com.belrobex.dixim.android.util.TaskRecord;
import com.belrobex.dixim.android.util.TimeFormatter;

class VideoChapterNextClickListener implements View.OnClickListener {
  final DmcVideoControllerActivity activity;

  VideoChapterNextClickListener(DmcVideoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // Search for next chapter
    int current = (activity.pendingIndex < 0) ? activity.position : activity.pendingIndex;
    TaskRecord chapter = null;

    for (int i = 0; i < activity.chapters.size(); i++) {
      // The first match is taken in list order, which is the next chapter when starts are
      // ascending: starts 0, 60000 and 120000 with current 61000 pick 120000.
      if (current < activity.chapters.get(i).count) {
        chapter = activity.chapters.get(i);
        break;
      }
    }

    if (chapter == null) {
      // No later chapter
      activity.handlePausedState();
    } else {
      // Set the new media position
      activity.getMainHandler().removeCallbacks(activity.positionRefreshTask);
      activity.pendingIndex = chapter.count;

      // Update selection state
      activity.dragging = true;
      activity.positionBar.setProgress(activity.pendingIndex);
      activity.currentPositionText.setText(TimeFormatter.formatDuration(activity.pendingIndex / 1000));
      // Because any earlier posting was removed just before this, rapid taps keep pushing the
      // one-second delay back until tapping stops.
      activity.getMainHandler().postDelayed(activity.positionRefreshTask, 1000);
    }
  }
}
