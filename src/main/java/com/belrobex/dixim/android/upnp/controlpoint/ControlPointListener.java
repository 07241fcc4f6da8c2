package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.util.ErrorType;

/**
 * Implemented by the app and called back by ControlPointManager. Every method except notifyStopped
 * is posted to the manager's Handler, so it runs on that Handler's thread.
 */
public interface ControlPointListener {

	boolean notifyMediaUri(String uri);

	void notifyEvent(int state, String currentUri, String activeId, String relativeTime, String absoluteTime);

	void notifyState(String state);

	void notifyStopped();

	boolean notifyItem(ErrorType item);
}
