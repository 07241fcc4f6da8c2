/*
 * Forwards server transport callbacks to the service. Start and finish events are posted as tasks
 * to the service handler, while a content request calls startAutoStop directly on the calling
 * thread.
 */
package com.belrobex.dixim.android.dms;

import android.annotation.TargetApi;
import android.os.Build;

class DmsEventListener implements com.belrobex.dixim.android.dms.helper.DmsEventListener {
	final DmsService service;
	
	DmsEventListener(DmsService dmsService) {
		service = dmsService;
	}

	@Override
	public void onPreTransport(String method, String origFileName, String requestType) {
		// Posting runs the start and finish tasks one at a time on the handler's thread, in the
		// order they were posted, so the counters they share in the service are changed
		// sequentially.
		service.handler.post(new RequestStartTask(this, method));
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onPostTransport(String method, String filePath, String mediaType, String fileName, boolean result) {
		service.handler.post(new RequestFinishTask(this, method, result, fileName, mediaType, filePath));
	}

	@Override
	public void onCdsUserRequest(String mediaId) {
		service.startAutoStop();
	}
}
