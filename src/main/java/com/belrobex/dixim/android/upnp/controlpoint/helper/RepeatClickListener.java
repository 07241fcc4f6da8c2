package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Overloads are picked by static argument type, so handle(null) is ambiguous and won't compile.
 */
public interface RepeatClickListener extends EventListener{
	
	public void handle(SlideshowTimerTask resultEvent);
	public void handle(SlideshowTickRunnable slideshowRunnable);
	public void handle(StateChangeEvent transferEvent);
	public void handle(ProgressEvent progressEvent);
}
