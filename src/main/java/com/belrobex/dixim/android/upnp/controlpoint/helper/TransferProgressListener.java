package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * Unlike the other listener interfaces here, this does not extend EventListener.
 */
public interface TransferProgressListener {
	
	public void handle(long current, long length);
}
