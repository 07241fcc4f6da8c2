/*
 * Holds one answer that DmcRequest.onSetMedia builds from a SetMediaEvent's index and error and
 * hands to DmcCallback.onPlayResult, not the answer to a Play action.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * Result of Play on the renderer.
 */
public class PlayResult extends EventObject {

	private static final long serialVersionUID = -2164763285496898057L;
	private int requestId;
	private ErrorType error;

	public PlayResult(Object source, int requestId, ErrorType error) {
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
