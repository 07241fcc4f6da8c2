package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * Holds one ContainerUpdateListener, stored without a null check.
 */
public class SCROLL_IDLE_TIMEOUT_MS {
		private ContainerUpdateListener listener;
		
		public SCROLL_IDLE_TIMEOUT_MS(ContainerUpdateListener listener){
			this.listener=listener;
		}
		
		public ContainerUpdateListener getListener(){
			return listener;
		}
}
