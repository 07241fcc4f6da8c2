/*
 * Carries the outcome of one Stop request to a listener: the id of the request it answers and its
 * error, both stored as passed.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * Result of Stop on the renderer.
 */
public class StopResult extends EventObject {

	private static final long serialVersionUID = -2715787927181004747L;
	private int requestId;
	private ErrorType error;

	public StopResult(Object source, int requestId, ErrorType error) {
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
