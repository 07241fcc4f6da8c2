package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * Result of the mute query (RenderingControl GetMute); the controller hands the value on as
 * the renderer's mute state.
 */
public class ProtocolInfoResult extends EventObject {

	private static final long serialVersionUID = -4597162251158448714L;
	private int requestId;
	private ErrorType error;
	private boolean protocolInfo;

	public ProtocolInfoResult(Object source, int requestId, ErrorType error, boolean protocolInfo) {
		super(source);
		this.requestId = requestId;
		this.error = error;
		this.protocolInfo = protocolInfo;
	}

	public int getRequestId() {
		return requestId;
	}

	public ErrorType getError() {
		return error;
	}

	public boolean getProtocolInfo() {
		return protocolInfo;
	}
}
