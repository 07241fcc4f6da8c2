/*
 * Callback for native streaming events and status changes, implemented by MediaPlayerJni.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

interface MediaStreamingEventListener {
	public void onEvent(int e, int arg1, int arg2);
	
	public void onStatusChange(int newStatus);
}
