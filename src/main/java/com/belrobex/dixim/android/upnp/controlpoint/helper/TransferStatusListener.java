package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * Also outside EventListener. Lambdas work since onStatusChanged is the only method.
 */
public interface TransferStatusListener {
	public void onStatusChanged(TransferStatus transferStatus);
}
