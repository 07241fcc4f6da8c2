/*
 * It has a single void callback, so it can be implemented as a lambda.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Receives ProtocolInfoEvent.
 */
public interface ProtocolInfoCallback extends EventListener{
	public void onProtocolInfo(ProtocolInfoEvent e);
}
