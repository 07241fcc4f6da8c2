/*
 * Interface through which DmsHelper forwards transport start, transport end with its result, and
 * CDS user request notices.
 */
package com.belrobex.dixim.android.dms.helper;

import java.util.EventListener;

public interface DmsEventListener extends EventListener {

	public void onPreTransport(String uuid, String userName, String objectID);

	public void onPostTransport(String uuid, String userName, String objectID,
			String ipAddress, boolean result);

	public void onCdsUserRequest(String uuid);

}
