/*
 * Single-method listener that receives a DeleteResult; a lambda can implement it.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

public interface DeleteListener extends EventListener{
	public void onDeleteResult(DeleteResult resultEvent);
}
