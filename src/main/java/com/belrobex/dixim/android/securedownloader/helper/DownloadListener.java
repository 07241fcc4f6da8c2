/*
 * Receives each DownloadStatus that Helper sends to its registered listeners.
 */
package com.belrobex.dixim.android.securedownloader.helper;

/*
 * ダウンロードステートの変化をリスナーに伝える
 */
public interface DownloadListener {

	public void onStatusChanged(DownloadStatus status);

}
