/*
 * Wraps one ContainerUpdateListener so it travels as a single object; it never changes.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

public class SortCapabilitiesHolder {
		private ContainerUpdateListener listener;
		
		public SortCapabilitiesHolder(ContainerUpdateListener listener){
			this.listener=listener;
		}
		
		public ContainerUpdateListener getListener(){
			return listener;
		}
}
