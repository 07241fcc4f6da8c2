/*
 * Runnable that flushPendingUpdate posts on the clock's Handler to run scheduleNextUpdate.
 */
package com.belrobex.dixim.android.mediaplayer;

/**
 * Schedules the next position update.
 */
class ScheduleUpdateTask implements Runnable {

	final PlaybackClock clock;

	ScheduleUpdateTask(PlaybackClock clock) {
		this.clock = clock;
	}

	@Override
	public void run() {
		clock.scheduleNextUpdate();
	}

}
