/*
 * An event holding its source and a message string, which getMessage returns exactly as given.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

public class AvtEvent extends EventObject{

	private static final long serialVersionUID = 3033246495786335464L;
	private String message;
	
	public AvtEvent(Object source, String message) {
		super(source);
		this.message = message;
	}
	
	public String getMessage(){
		return message;
	}
}
