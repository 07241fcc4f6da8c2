package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

public class UpdateEvent extends EventObject {

	private static final long serialVersionUID = 9147756112961651469L;
	private String updateId;
	private String objectId;
	private String parentId;
	
	/**
	 * Argument order is objectId, parentId, updateId, unlike the field order. Swapped Strings
	 * still compile.
	 */
	public UpdateEvent(Object source,String objectId, String parentId, String updateId) {
		super(source);
		this.objectId=objectId;
		this.parentId=parentId;
		this.updateId=updateId;
	}

	public String getObjectId() {
		return objectId;
	}
	
	public String getParentId(){
		return parentId;
	}
	
	public String getUpdateId() {
		return updateId;
	}

}
