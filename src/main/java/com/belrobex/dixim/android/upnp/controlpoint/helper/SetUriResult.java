/*
 * Carries the outcome of one SetAVTransportURI request: the id of the request it answers and its
 * error. EventObject rejects a null source, while a null error is kept as given.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * Result of setting the media URI on the renderer (SetAVTransportURI).
 */
public class SetUriResult extends EventObject {

	private static final long serialVersionUID = 2131404751755809361L;
	private int requestId;
	private ErrorType error;

	public SetUriResult(Object source, int requestId, ErrorType error) {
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
