/*
 * Callback that Helper invokes, through a ListenerHolder, when a SOAP error is reported.
 */
package com.belrobex.dixim.android.digaservice.helper;

import java.util.EventListener;

public interface ErrorListener extends EventListener {
	public void onError(ErrorEvent errorEvent);

}
