/*
 * Progress callback with current and length longs; it does not extend EventListener.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

public interface TransferProgressListener {
	
	public void onTransferProgress(long current, long length);
}
