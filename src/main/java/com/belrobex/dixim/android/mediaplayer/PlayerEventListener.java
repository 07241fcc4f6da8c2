/*
 * Callbacks the native player uses to report status values and events.
 */
package com.belrobex.dixim.android.mediaplayer;

public interface PlayerEventListener {

	public void onStatus(final int status);

	public void onEvent(final int event, final int type, final int errorCode);

}
