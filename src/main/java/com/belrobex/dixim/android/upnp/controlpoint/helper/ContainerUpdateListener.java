package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Receives ResultEvent. It is lambda-compatible since onDmpResult is the only method.
 */
public interface ContainerUpdateListener extends EventListener{	
	public void onDmpResult(ResultEvent ev);
}
