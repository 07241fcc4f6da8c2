/*
 * Defines an abstract start, stop and release lifecycle for showing content on a second display,
 * with two factories. createExternal returns the MediaRouter-driven ExternalDisplayHelper, and
 * createFallback returns a ListenerDisplayHelper that only reports to the listener.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;

public abstract class DisplayHelper {

	public abstract void start();

	public abstract void stop();

	public abstract void release();

	public static DisplayHelper createExternal(Context context, DisplayListener listener, PresentationFactory presentationFactory) {

		DisplayHelper h = null;
		h = new ExternalDisplayHelper(context, listener, presentationFactory);
		return h;
	}

	public static DisplayHelper createFallback(Context context, DisplayListener listener) {
		DisplayHelper h = null;
		h = new ListenerDisplayHelper(listener);
		return h;
	}
}
