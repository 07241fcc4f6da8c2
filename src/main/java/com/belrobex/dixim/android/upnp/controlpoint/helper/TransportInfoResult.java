package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * Result of the volume query (RenderingControl GetVolume); the controller hands the value on
 * as the renderer's volume.
 */
public class TransportInfoResult extends EventObject {

	private static final long serialVersionUID = -4134852205831037983L;
	private int requestId;
	private ErrorType error;
	private int transportInfo;

	public TransportInfoResult(Object source, int requestId, ErrorType error, int transportInfo) {
		super(source);
		this.requestId = requestId;
		this.error = error;
		this.transportInfo = transportInfo;
	}

	public int getRequestId() {
		return requestId;
	}

	public ErrorType getError() {
		return error;
	}

	public int getTransportInfo() {
		return transportInfo;
	}
}
