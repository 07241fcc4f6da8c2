/*
 * Event pairing a request's index with its ErrorType; both are stored as passed by the constructor
 * and are only read back afterwards.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

public class SetVolumeEvent extends EventObject{

	private static final long serialVersionUID = 6325304758786698353L;
	private int index;
	private ErrorType errorType=ErrorType.NONE;
	
	public SetVolumeEvent(Object source,int index,ErrorType errorType) {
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
