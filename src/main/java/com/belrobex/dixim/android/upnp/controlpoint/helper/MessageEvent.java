/*
 * Event holding one message string alongside its source; CallbackHandler.onDeviceLeft receives it.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

public class MessageEvent extends EventObject{
	private static final long serialVersionUID = 7838934549584272165L;
	private String message;
	
	/**
	 * There is no null check, so getMessage returns exactly what was passed.
	 */
	public MessageEvent(Object source, String message) {
		super(source);
		this.message = message;
	}
	
	public String getMessage(){
		return message;
	}
}
