/*
 * Device list entry that shows the device icon through getSize and, once marked invalid, returns
 * the renderer error drawable from getCount instead of 0.
 */
package com.belrobex.dixim.android.player2;

import java.io.Serializable;

public class DeviceItem extends UpnpDeviceEntry implements Serializable {

	private static final long serialVersionUID = 6784568815779218259L;
	
	/**
	 * Starts true, so getCount returns 0 until setValid(false) is called.
	 */
	private boolean valid = true; 

	public DeviceItem(String name) {
		super(name);
	}
	
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	@Override
	public int getSize() {
		return R.drawable.ic_device;
	}
	
	@Override
	public int getCount() {
		return !valid 
		? R.drawable.ic_renderer_error
		: 0;
	}

}
