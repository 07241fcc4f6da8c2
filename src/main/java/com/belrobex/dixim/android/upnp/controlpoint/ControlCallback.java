/*
 * Receives volume and mute changes, plus play, pause, stop and seek results given as an ErrorType;
 * the result methods return a boolean.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.util.ErrorType;

public interface ControlCallback {
	void onVolumeChanged(int volume);
	void onMuteChanged(boolean mute);
	boolean onPlayResult(ErrorType status);
	boolean onPauseResult(ErrorType paused);
	boolean onStopResult(ErrorType stopped);
	boolean onSeekResult(ErrorType errorType);
}
