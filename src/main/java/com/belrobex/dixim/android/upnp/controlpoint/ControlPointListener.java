package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.util.ErrorType;

/**
 * Implemented by the app and called back by ControlPointManager. Every method except onTransitionEnd
 * is posted to the manager's Handler, so it runs on that Handler's thread.
 */
public interface ControlPointListener {

	boolean setPlayState(String state);

	void onPositionUpdate(int id, String relativeTime, String duration, String absoluteTime, String currentUri);

	void onTransportError(String result);

	void onTransitionEnd();

	boolean isNoneAction(ErrorType item);
}
