/*
 * Event carrying a request id and an ErrorType outcome for a delete; DeleteListener.onDeleteResult
 * receives it.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

public class DeleteResult extends EventObject{

	private static final long serialVersionUID = -1934835425753491739L;
	private int index;
	private ErrorType errorType;
	
	/**
	 * A null source makes the EventObject constructor throw IllegalArgumentException.
	 */
	public DeleteResult(Object source, int index,ErrorType errorType) {
		super(source);
		this.index=index;
		this.errorType=errorType;
	}

	public int getRequestId(){
		return index;
	}
	
	public ErrorType getResult(){
		return errorType;
	}
}
