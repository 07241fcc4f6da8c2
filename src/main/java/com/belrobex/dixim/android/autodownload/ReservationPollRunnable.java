/*
 * Checks whether the reservation has ended, then reposts whatever startDelayRunnable holds one
 * second later. Polling therefore repeats until that field changes or its callbacks are removed.
 */
package com.belrobex.dixim.android.autodownload;

class ReservationPollRunnable implements Runnable {
	final InitReservationRunnable	outer;

	ReservationPollRunnable(final InitReservationRunnable outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.service.checkReservationEnd();
		this.outer.service.getHandler().postDelayed(this.outer.service.startDelayRunnable, 1000);
	}
}
