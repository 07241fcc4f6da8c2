/*
 * Single-method listener that receives DmpEvent objects; a lambda can implement it.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

public interface DmpEventListener extends EventListener{
	public void onDmpEvent(DmpEvent e);
}
