/*
 * Single-method listener through which an UpdateEvent is delivered; lambda-compatible.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

public interface ResultListener extends EventListener{	
	public void onContainerUpdate(UpdateEvent resultEvent);
}
