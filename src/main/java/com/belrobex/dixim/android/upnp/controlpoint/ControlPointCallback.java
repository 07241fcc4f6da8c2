/*
 * Callbacks through which the controller reports media URI, position, stop, state and item events;
 * ControlPointManager implements them for its listener.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.util.ErrorType;

public interface ControlPointCallback {

	boolean notifyMediaUri(String uri);

	void notifyEvent(int id, String relativeTime, String duration, String absoluteTime, String currentUri);

	void notifyStopped();

	void notifyState(String state);

	boolean notifyItem(ErrorType item);
}
