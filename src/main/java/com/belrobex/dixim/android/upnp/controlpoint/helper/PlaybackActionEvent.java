/*
 * Event pairing the index a request was issued under with its ErrorType; both are stored as given
 * by the constructor and only read back afterwards.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

public class PlaybackActionEvent extends EventObject {

	private static final long serialVersionUID = -1386992638931089640L;
	private int index;
	private ErrorType errorType=ErrorType.NONE;
	
	public PlaybackActionEvent(Object source,int index,ErrorType errorType) {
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
