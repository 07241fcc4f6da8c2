package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Five overloads: implementers must define all of them, and handle(null) cannot compile.
 */
public interface DeviceInfoHolder extends EventListener{
	public void handle(LOADER_BATCH_SIZE e);
	public void handle(SlideshowIntervalListener e);
	public void handle(ExitClickListener e);
	public void handle(AutoDownloadConnection e);
	public void handle(DeviceInfoEvent e);
}
