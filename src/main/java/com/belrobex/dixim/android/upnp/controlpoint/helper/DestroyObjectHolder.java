/*
 * Wraps one DeleteListener, fixed at construction with no setter, and hands it back through
 * getListener.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

public class DestroyObjectHolder{
	private DeleteListener listener;
	
	public DestroyObjectHolder(DeleteListener listener){
		this.listener=listener;
	}
	
	public DeleteListener getListener(){
		return listener;
	}
}
