/*
 * Listener-facing download states that Helper's native status codes map onto.
 */
package com.belrobex.dixim.android.securedownloader.helper;

/*
 * 現在のダウンロードステート
 */
public enum DownloadStatus {
	UNKNOWN,
	DOWNLOADING,
	COMPLETED,
	CANCELED,
	ERRORED
}
