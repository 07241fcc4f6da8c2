/*
 * Contract for a volume source with maximum, current and mute state, stepwise adjustment and
 * release; the constants give +1, -1 and 0 as directions.
 */
package com.belrobex.dixim.android.secureplayer;

public interface VolumeController {
	// Adjust volume directions
	public static final int DIRECTION_UP = 1;
	public static final int DIRECTION_DOWN = -1;
	public static final int DIRECTION_NONE = 0;

	int getMaxVolume();

	void setVolume(int newVolume);

	void setMuted(boolean newState);

	int getVolume();

	void adjustVolume(int direction);

	boolean isMuted();

	void release();

	boolean isActive();
}
