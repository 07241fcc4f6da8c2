package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Receives SearchCapabilitiesEvent events. It has one method, so it is lambda-compatible.
 */
public interface SearchCapabilitiesListener extends EventListener{
	public void onSearchCapabilities(SearchCapabilitiesEvent s);
}
