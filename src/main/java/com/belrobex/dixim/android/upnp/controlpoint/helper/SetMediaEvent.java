/*
 * Event pairing a request's index with its ErrorType; the constructor always replaces the NONE
 * initializer, so errorType is exactly what the caller passed.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

public class SetMediaEvent extends EventObject{

	private static final long serialVersionUID = 2960473862437743114L;
	private int index;
	private ErrorType errorType=ErrorType.NONE;
	
	public SetMediaEvent(Object source, int index,ErrorType errorType) {
		super(source);
		this.index=index;
		this.errorType=errorType;
	}

	public ErrorType getErrorType(){
		return errorType;
	}
	
	public int getIndex(){
		return index;
	}
}
