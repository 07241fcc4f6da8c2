package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * Also outside EventListener. Lambdas work since handle is the only method.
 */
public interface TransferStatusListener {
	public void handle(TransferStatus transferStatus);
}
