/*
 * Fallback DisplayHelper that manages no display. start reports no display and stop reports
 * preparing, which is what ExternalDisplayHelper.stop reports when it has no presentation.
 */
package com.belrobex.dixim.android.util;

class ListenerDisplayHelper extends DisplayHelper {
	private DisplayListener listener;

	public ListenerDisplayHelper(DisplayListener listener) {
		this.listener = listener;
	}

	@Override
	public void start() {
		listener.onNoDisplay();
	}

	@Override
	public void stop() {
		listener.onDisplayPreparing();
	}

	@Override
	public void release() {
	}
}
