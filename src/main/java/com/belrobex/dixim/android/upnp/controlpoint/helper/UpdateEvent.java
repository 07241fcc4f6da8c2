/*
 * Event carrying three strings, the udn, a system update id and container update ids;
 * ResultListener.onContainerUpdate receives it.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

public class UpdateEvent extends EventObject {

	private static final long serialVersionUID = 9147756112961651469L;
	private String containerUpdateIds;
	private String udn;
	private String systemUpdateId;
	
	/**
	 * Argument order is udn, systemUpdateId, containerUpdateIds, unlike the field order. Swapped
	 * Strings still compile.
	 */
	public UpdateEvent(Object source,String udn, String systemUpdateId, String containerUpdateIds) {
		// A null source makes EventObject throw IllegalArgumentException before any field is set.
		super(source);
		this.udn=udn;
		this.systemUpdateId=systemUpdateId;
		this.containerUpdateIds=containerUpdateIds;
	}

	public String getUdn() {
		return udn;
	}
	
	public String getSystemUpdateId(){
		return systemUpdateId;
	}
	
	/**
	 * Returned as one raw string; nothing here splits or parses it.
	 */
	public String getContainerUpdateIds() {
		return containerUpdateIds;
	}

}
