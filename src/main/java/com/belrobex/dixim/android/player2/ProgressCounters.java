/*
 * Holds three int polling counters for a progress list activity; Java starts each of them at zero.
 */
package com.belrobex.dixim.android.player2;

public class ProgressCounters {

	final ProgressListActivity activity;
	int pollCount, pollLimit, pollStep;

	protected ProgressCounters(ProgressListActivity activity) {
		this.activity = activity;
	}
}
