/*
 * Event carrying one request's index and ErrorType together with a label and a value string; all
 * four are stored as passed, so any of the references may be null if the caller passes null.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

public class SearchCapabilitiesEvent extends EventObject {

	private static final long serialVersionUID = 8814280903647324652L;
	private int index;
	private ErrorType errorType;
	private String label;
	private String value;
	
	public SearchCapabilitiesEvent(Object source,int index,ErrorType errorType,String label,String value) {
		super(source);
		this.index=index;
		this.errorType=errorType;
		this.label=label;
		this.value=value;
	}

	public int getIndex() {
		return index;
	}

	public ErrorType getErrorType() {
		return errorType;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

}
