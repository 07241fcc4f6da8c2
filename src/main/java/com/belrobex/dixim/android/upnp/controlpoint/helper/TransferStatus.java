/*
 * Status values passed to TransferStatusListener.onStatusChanged; UNKNOWN comes first, with
 * ordinal zero.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

public enum TransferStatus {
	UNKNOWN,
	UPLOADING,
	COMPLETED,
	CANCELED,
	ERRORED,
}
