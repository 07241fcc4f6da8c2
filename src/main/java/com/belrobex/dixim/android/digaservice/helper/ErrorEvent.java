/*
 * Immutable event naming the device, service and action of a failed call and its error code, which
 * Helper hands to the registered ErrorListener.
 */
package com.belrobex.dixim.android.digaservice.helper;

import java.util.EventObject;

public class ErrorEvent extends EventObject {

	private static final long serialVersionUID = 6027178483115097134L;
	private String deviceId;
	private String serviceId;
	private String actionName;
	private int errorCode;

	/**
	 * The source must not be null, because EventObject rejects null with IllegalArgumentException.
	 */
	public ErrorEvent(Object source, String deviceId, String serviceId,
			String actionName, int errorCode) {
		super(source);
		this.deviceId = deviceId;
		this.serviceId = serviceId;
		this.actionName = actionName;
		this.errorCode = errorCode;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getActionName() {
		return actionName;
	}

	public int getErrorCode() {
		return errorCode;
	}

}
