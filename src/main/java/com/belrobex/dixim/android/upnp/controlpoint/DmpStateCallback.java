/*
 * Callbacks for volume, mute and item-based action changes; ControlPointManager implements them by
 * posting tasks for its ControlCallback.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.util.ErrorType;

public interface DmpStateCallback {

	void notifyVolumeChanged(int volume);

	void notifyMuteChanged(boolean mute);

	boolean notifyAction(ErrorType item);

	boolean notifyActionChanged(ErrorType item);

	boolean notifyActionAdded(ErrorType item);

	boolean notifyItemChanged(ErrorType item);
}
