/*
 * Arms a daily repeating RTC_WAKEUP alarm that fires the given PendingIntent at a stored time of
 * day. Call setScheduleTime before start, because start uses whatever the Time field holds. Start
 * first cancels any earlier alarm for the same PendingIntent, so only one schedule is live.
 */
package com.belrobex.dixim.android.autodownload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.text.format.Time;
import android.util.Log;

public class AutoDownloadScheduler {

    private Time time;
    private final PendingIntent pendingIntent;
    private final AlarmManager alarmManager;
    private final String tag = "AutoDownloadScheduler";

    public AutoDownloadScheduler(AlarmManager alarmManager, PendingIntent pendingIntent) {
        this.alarmManager = alarmManager;
        this.pendingIntent = pendingIntent;
        time = new Time();
    }

    void setScheduleTime(Time reservationStartTime) {
		time.set(reservationStartTime);
		// The moment in time stays the same; only its fields move to UTC, so the log shows for
		// example 7:05 UTC.
		time.switchTimezone(Time.TIMEZONE_UTC);
		Log.i(tag, "setScheduleTime: reservationStartTime=" + String.format("%d:%02d", time.hour, time.minute) + " " + time.timezone);
	}

	public synchronized void start() {
		stop();
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.toMillis(false), AlarmManager.INTERVAL_DAY, pendingIntent);
		Log.i(tag, "start");
	}

	public synchronized void stop() {
		Log.i(tag, "stop");
		alarmManager.cancel(pendingIntent);
	}
}
