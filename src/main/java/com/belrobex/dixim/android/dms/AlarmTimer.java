/*
 * Wraps one wake-up alarm that fires a fixed pending intent after a set number of minutes, and
 * lets callers suspend it with a hold count. hold cancels the alarm and counts up; release counts
 * down and reschedules once the count is back to zero. Every method that touches the count or the
 * alarm is synchronized on the instance, so the two stay in step.
 */
package com.belrobex.dixim.android.dms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.SystemClock;

class AlarmTimer {
  private final AlarmManager alarmManager;
  private final PendingIntent pendingIntent;
  private int intervalMinutes = 0;
  private int holdCount = 0;

  public AlarmTimer(AlarmManager alarmManager, PendingIntent pendingIntent) {
    this.alarmManager = alarmManager;
    this.pendingIntent = pendingIntent;
  }

  void setIntervalMinutes(int intervalMinutes) {
    this.intervalMinutes = intervalMinutes;
  }

  // Replaces any pending alarm; only schedules while nothing holds the timer.
  public synchronized void scheduleAlarm() {
    cancelAlarm();
    if (isIdle()) {
      // For 5 minutes this is now + 5*60*1000 = now + 300000 ms, on the elapsed-time clock that
      // keeps running while the device sleeps.
      long nextTime = SystemClock.elapsedRealtime()
          + intervalMinutes * 60 * 1000;
      alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextTime,
          pendingIntent);
    }
  }

  public synchronized void cancelAlarm() {
    alarmManager.cancel(pendingIntent);
  }

  // Suspends the alarm until every hold is released again.
  public synchronized void hold() {
    cancelAlarm();
    holdCount++;
  }

  public synchronized void release() {
    holdCount--;
    if (isIdle()) {
      scheduleAlarm();
    }
  }

  public synchronized Boolean isIdle() {
    return holdCount == 0;
  }
}
