/*
 * Holds an error type with id, title and path strings, all set by the constructor.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

public class ProtocolInfoEvent extends EventObject{
	private static final long serialVersionUID = 3164904317114850577L;
	/**
	 * The constructor overwrites these null and NONE initial values, so a null argument leaves a
	 * field null and the NONE default never survives construction.
	 */
	private String id = null;
	private String path	= null;
	private String title = null;
	private ErrorType errorType = ErrorType.NONE;
	
	/**
	 * Returns the source given to the constructor.
	 */
	@Override
	public Object getSource() {
		return super.getSource();
	}
	
	/**
	 * The id, title, path order differs from the field order.
	 */
	public ProtocolInfoEvent(Object source,ErrorType errorType,String id,String title,String path) {
		super(source);
		this.errorType	= errorType;
		this.id = id;
		this.title = title;
		this.path = path;
	}
	
	public ErrorType getErrorType() {
		return errorType;
	}
	
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getPath() {
		return path;
	}
}
