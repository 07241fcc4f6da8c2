package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

/**
 * Same index and ErrorType shape as SetVolumeEvent. VolumeCallback has a separate
 * callback for each.
 */
public class SetMuteEvent extends EventObject {

	private static final long serialVersionUID = 2858242572312827433L;
	private int index;
	private ErrorType errorType=ErrorType.NONE;
	
	public SetMuteEvent(Object source,int index,ErrorType errorType) {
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
