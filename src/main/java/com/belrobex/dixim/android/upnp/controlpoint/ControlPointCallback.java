package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.util.ErrorType;

/**
 * Implemented by ControlPointManager. The boolean methods return true only when a listener existed
 * and the notice was posted.
 */
public interface ControlPointCallback {

	boolean notifyMediaUri(String uri);

	void notifyEvent(int state, String currentUri, String activeId, String relativeTime, String absoluteTime);

	void notifyStopped();

	void notifyState(String state);

	boolean notifyItem(ErrorType item);
}
