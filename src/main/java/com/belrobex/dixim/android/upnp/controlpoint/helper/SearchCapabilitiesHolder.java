/*
 * Keeps one SearchCapabilitiesListener, set at construction with no setter, and hands it back
 * through getListener.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

public class SearchCapabilitiesHolder {
	private SearchCapabilitiesListener listener;
	
	public SearchCapabilitiesHolder(SearchCapabilitiesListener listener){
		this.listener=listener;
	}
	
	public SearchCapabilitiesListener getListener(){
		return listener;
	}
}
