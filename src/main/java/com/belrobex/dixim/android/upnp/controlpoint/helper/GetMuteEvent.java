/*
 * Carries the answer to one GetMute request: the request index, the error type and a boolean that
 * DmcRequest.onGetMute passes on as the protocolInfo of a ProtocolInfoResult.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

public class GetMuteEvent extends EventObject {

	private static final long serialVersionUID = 6542759653685568419L;
	private int index;
	private ErrorType errorType=ErrorType.NONE;
	private boolean flag;
	
	/**
	 * Adds a boolean flag after errorType. The constructor always overwrites the NONE default.
	 */
	public GetMuteEvent(Object source, int index, ErrorType errorType, boolean flag) {
		super(source);
		this.index=index;
		this.errorType=errorType;
		this.flag = flag;
	}

	public ErrorType getErrorType(){
		return errorType;
	}
	
	public int getIndex(){
		return index;
	}
	
	/**
	 * DmcRequest.onGetMute reports this value to DmcResultCallback.onProtocolInfoResult as the
	 * mute state.
	 */
	public boolean isFlag(){
		return flag;
	}
}
