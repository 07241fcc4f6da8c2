/*
 * Event pairing a request id and an ErrorType outcome with a label and a value string;
 * ContainerUpdateListener.onDmpResult receives it.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;
import java.util.EventObject;

public class ResultEvent extends EventObject {

	private static final long serialVersionUID = 8814280903647324651L;
	private int index;
	private ErrorType errorType;
	private String label;
	private String value;
	
	/**
	 * The source must be non-null, or EventObject throws IllegalArgumentException.
	 */
	public ResultEvent(Object source,int index,ErrorType errorType,String label,String value) {
		super(source);
		this.index=index;
		this.errorType=errorType;
		this.label=label;
		this.value=value;
	}

	public int getRequestId() {
		return index;
	}

	public ErrorType getResult() {
		return errorType;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Returns the value argument, the last constructor parameter, unchanged.
	 */
	public String getSortCapabilities() {
		return value;
	}

}
