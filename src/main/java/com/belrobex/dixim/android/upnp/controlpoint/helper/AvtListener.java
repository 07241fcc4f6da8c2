package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Receives AvtEvent events, which carry only a message string.
 */
public interface AvtListener extends EventListener{
	
	public void onAvtEvent(AvtEvent e);
}
