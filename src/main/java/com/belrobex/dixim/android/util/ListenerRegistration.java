/*
 * Pairs a BrowseRequest event source with the DeviceEventListener registered on it, and the pair
 * is fixed once built.
 */
package com.belrobex.dixim.android.util;

public class ListenerRegistration {
	private BrowseRequest eventSource;
	private DeviceEventListener listener;
	
	public ListenerRegistration(BrowseRequest eventSource, DeviceEventListener listener) {
		this.eventSource = eventSource;
		this.listener = listener;
	}

	public BrowseRequest getEventSource() {
		return this.eventSource;
	}
	
	public DeviceEventListener getListener() {
		return this.listener;
	}
}
