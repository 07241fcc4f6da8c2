package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * Result of AVTransport GetPositionInfo.
 */
public class PositionInfoEvent extends EventObject {

	private static final long serialVersionUID = 6402935836466431915L;
	private int index;
	private ErrorType errorType;
	private String relTime;
	private String absTime;
	private String trackDuration;
	private String trackMetadata;
	private String trackUri;

	/**
	 * The five String parameters come in relTime, absTime, trackDuration, trackMetadata, trackUri
	 * order, so a swapped argument still compiles.
	 */
	public PositionInfoEvent(Object source, int index, ErrorType errorType,
			String relTime, String absTime, String trackDuration, String trackMetadata,
			String trackUri) {
		super(source);
		this.index = index;
		this.errorType = errorType;
		this.relTime = relTime;
		this.absTime = absTime;
		this.trackDuration = trackDuration;
		this.trackMetadata = trackMetadata;
		this.trackUri = trackUri;
	}

	public int getIndex() {
		return index;
	}

	public ErrorType getErrorType() {
		return errorType;
	}

	public String getRelTime() {
		return relTime;
	}

	public String getAbsTime() {
		return absTime;
	}

	public String getTrackDuration() {
		return trackDuration;
	}

	/**
	 * DmcRequest.onPositionInfo does not copy this into PositionInfoResult, so only a
	 * DmrEventListener given this event can read the metadata.
	 */
	public String getTrackMetadata() {
		return trackMetadata;
	}

	/**
	 * DmcRequest.onPositionInfo passes this as the track of a PositionInfoResult.
	 */
	public String getTrackUri() {
		return trackUri;
	}
}
