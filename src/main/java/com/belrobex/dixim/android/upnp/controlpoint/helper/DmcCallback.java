package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * Receives the results of the renderer commands sent through DmpHelper for a controller.
 */
public interface DmcCallback {
	void onSetUriResult(SetUriResult result);
	void onPlayResult(PlayResult result);
	void onPauseResult(PauseResult result);
	void onStopResult(StopResult result);
	void onSeekResult(SeekResult result);
	void onSetVolumeResult(SetVolumeResult result);
}
