/*
 * Holds one Pause answer that DmcRequest.onPlaybackAction builds for a PAUSE request and hands to
 * DmcCallback.onPauseResult.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * Result of Pause on the renderer, with the transport state it leaves.
 */
public class PauseResult extends EventObject {

	private static final long serialVersionUID = 3467825276369599910L;
	/**
	 * The index of the PlaybackActionEvent it answers.
	 */
	private int requestId;
	private ErrorType error;
	/**
	 * Set to PAUSED_PLAYBACK when the error is NONE and to null on any error, so callers must
	 * check for null.
	 */
	private String transportState;

	public PauseResult(Object source, int requestId, ErrorType error, String transportState) {
		super(source);
		this.requestId = requestId;
		this.error = error;
		this.transportState = transportState;
	}

	public int getRequestId() {
		return requestId;
	}

	public ErrorType getError() {
		return error;
	}

	public String getTransportState() {
		return transportState;
	}
}
