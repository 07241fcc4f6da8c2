/*
 * Carries the outcome of one Seek request to a listener: the id of the request it answers and its
 * error, with the requesting object as source.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * Result of Seek on the renderer.
 */
public class SeekResult extends EventObject {

	private static final long serialVersionUID = -941168339360745230L;
	private int requestId;
	private ErrorType error;

	public SeekResult(Object source, int requestId, ErrorType error) {
		super(source);
		this.requestId = requestId;
		this.error = error;
	}

	public int getRequestId() {
		return requestId;
	}

	public ErrorType getError() {
		return error;
	}
}
