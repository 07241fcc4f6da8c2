/*
 * Event carrying one request's index, its ErrorType and a count; the constructor always replaces
 * the NONE initializer of errorType with the argument, null included.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

public class GetVolumeEvent extends EventObject {

	private static final long serialVersionUID = -5779614926980729828L;
	private int index;
	private ErrorType errorType=ErrorType.NONE;
	private int count;
	
	public GetVolumeEvent(Object source,int index,ErrorType errorType,int count) {
		super(source);
		this.index=index;
		this.errorType=errorType;	
		this.count=count;
	}
	
	public ErrorType getErrorType(){
		return errorType;
	}
	
	public int getIndex(){
		return index;
	}

	public int getCount() {
		return count;
	}
}
