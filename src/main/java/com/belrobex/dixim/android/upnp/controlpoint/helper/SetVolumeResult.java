/*
 * Carries the outcome of one SetVolume request: its request id, its error and a volume value. All
 * three are stored exactly as passed, with no range check on volume.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * Result of SetVolume, with the volume that was set.
 */
public class SetVolumeResult extends EventObject {

	private static final long serialVersionUID = -439798973602487494L;
	private int requestId;
	private ErrorType error;
	private int volume;

	public SetVolumeResult(Object source, int requestId, ErrorType error, int volume) {
		super(source);
		this.requestId = requestId;
		this.error = error;
		this.volume = volume;
	}

	public int getRequestId() {
		return requestId;
	}

	public ErrorType getError() {
		return error;
	}

	public int getVolume() {
		return volume;
	}
}
