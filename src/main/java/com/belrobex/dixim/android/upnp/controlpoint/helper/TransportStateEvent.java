/*
 * Delivers one transport-state reading: an index, an error and the state, status and speed
 * strings, all stored as passed, null included; only the error and the state are read back.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * The renderer's transport state, as AVTransport GetTransportInfo reports it.
 */
public class TransportStateEvent extends EventObject {

	private static final long serialVersionUID = -3318094520553432877L;
	private int index;
	private ErrorType errorType;
	private String transportState;
	private String transportStatus;
	private String speed;

	/**
	 * EventObject throws IllegalArgumentException for a null source, and errorType has no default
	 * here, so null stays null.
	 */
	public TransportStateEvent(Object source, int index, ErrorType errorType,
			String transportState, String transportStatus, String speed) {
		super(source);
		this.index = index;
		this.errorType = errorType;
		this.transportState = transportState;
		this.transportStatus = transportStatus;
		this.speed = speed;
	}

	public ErrorType getErrorType() {
		return errorType;
	}

	public String getTransportState() {
		return transportState;
	}
}
