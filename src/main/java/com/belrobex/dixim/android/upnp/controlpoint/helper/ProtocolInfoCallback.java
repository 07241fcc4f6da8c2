package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Receives ProtocolInfoEvent, whose getSource yields its title.
 */
public interface ProtocolInfoCallback extends EventListener{
	public void onProtocolInfo(ProtocolInfoEvent e);
}
