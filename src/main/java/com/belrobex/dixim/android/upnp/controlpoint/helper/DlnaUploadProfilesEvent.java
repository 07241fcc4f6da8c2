/*
 * Holds a source, an error type, a message and a detail string, each returned unchanged by its
 * getter.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

public class DlnaUploadProfilesEvent extends EventObject{
	private static final long serialVersionUID = -5515327448905281710L;
	String detail = null;
	/**
	 * The constructor always replaces this NONE default, so passing null leaves it null.
	 */
	ErrorType errorType = ErrorType.NONE;
	String message = null;
	String reason = null;
	
	public DlnaUploadProfilesEvent(Object source, ErrorType errorType, String message, String detail) {
		super(source);
		this.errorType = errorType;
		this.message = message;
		this.detail = detail;
	}
	
	public ErrorType getErrorType() {
		return errorType;
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getDetail() {
		return detail;
	}
}
