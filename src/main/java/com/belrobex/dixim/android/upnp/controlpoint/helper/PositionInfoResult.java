/*
 * Holds the position answer that DmcRequest.onPositionInfo copies from a PositionInfoEvent,
 * without its track metadata, and hands to DmcResultCallback.onPositionInfoResult.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * Result of GetPositionInfo: the current track URI, its duration and the relative and
 * absolute positions.
 */
public class PositionInfoResult extends EventObject {

	private static final long serialVersionUID = -2413900456093575895L;
	private int requestId;
	private ErrorType error;
	/**
	 * Filled from PositionInfoEvent.getTrackUri, so it holds the track URI.
	 */
	private String track;
	private String trackDuration;
	private String relTime;
	private String absTime;

	/**
	 * The order here is track, trackDuration, relTime, absTime, unlike PositionInfoEvent's
	 * constructor, which starts with relTime; all are Strings, so a mismatch compiles.
	 */
	public PositionInfoResult(Object source, int requestId, ErrorType error, String track, String trackDuration, String relTime, String absTime) {
		super(source);
		this.requestId = requestId;
		this.error = error;
		this.track = track;
		this.trackDuration = trackDuration;
		this.relTime = relTime;
		this.absTime = absTime;
	}

	public int getRequestId() {
		return requestId;
	}

	public ErrorType getError() {
		return error;
	}

	public String getTrack() {
		return track;
	}

	public String getTrackDuration() {
		return trackDuration;
	}

	public String getRelTime() {
		return relTime;
	}

	public String getAbsTime() {
		return absTime;
	}
}
