package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Receives DlnaUploadProfilesEvent events. It has one method, so it is lambda-compatible.
 */
public interface DlnaUploadProfilesCallback extends EventListener{
	public void onDlnaUploadProfiles(DlnaUploadProfilesEvent e);
}
