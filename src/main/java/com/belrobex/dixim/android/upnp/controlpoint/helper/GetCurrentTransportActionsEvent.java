/*
 * Carries the outcome of one request as an event: the index it was issued under, its ErrorType and
 * a count, all set by the constructor and only read back afterwards.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

public class GetCurrentTransportActionsEvent extends EventObject {

	private static final long serialVersionUID = -6229730775919439155L;
	private int count;
	private int index;
	private ErrorType errorType;
	
	public GetCurrentTransportActionsEvent(Object source,int index,ErrorType errorType,int count) {
		super(source);
		this.index=index;
		this.errorType=errorType;
		this.count=count;
	}
	
	public int getIndex() {
		return index;
	}

	public ErrorType getErrorType(){
		return errorType;
	}
	
	public int getCount() {
		return count;
	}
}
