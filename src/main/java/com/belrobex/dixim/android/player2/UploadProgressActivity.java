/*
 * Shows the upload queue kept by UploadService in the shared progress list screen. onCreate binds
 * the service and onAllBound reloads once binding is done. Every item query, cancel and cleanup
 * gets the service through the binder stored under the service class name and falls back to 0,
 * null or false while none is stored. The other overrides supply the messages, background, title
 * and broadcast action the progress screen uses.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.belrobex.dixim.android.util.ProgressItem;

public class UploadProgressActivity extends ProgressListActivity {

	/**
	 * Uses the same key that onCreate passes to bindService2; gives null while no binder is
	 * stored.
	 */
	private UploadService getUploadService() {
		final IBinder binder = getBinder(UploadService.class.getName());
		final UploadService service = (binder == null) 
			? null : ((UploadService.UploadBinder)binder).getService();
		return service;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Bind UploadService
		final Intent intent = new Intent(this, UploadService.class);
		bindService2(UploadService.class.getName(), intent, false);
	}
	
	@Override
	protected void onAllBound(){
		super.onAllBound();
		// Reloading here, not in onCreate, makes counts and items come from the bound service
		// rather than the unbound fallbacks.
		reload();
	}
	
	@Override
	protected boolean cancelProgressItem(ProgressItem item) {
        final UploadService service = getUploadService();
        // While unbound nothing is removed and false is reported.
        return (service == null) ? false : service.removeItem(item);
	}

	@Override
	protected void releaseResources() {
        final UploadService service = getUploadService();
        if(service != null){
        	// Cleanup only clears the service notification, and is skipped while unbound.
        	service.clearNotification();
        }
	}
	
	@Override
	protected int getItemCount() {
        final UploadService service = getUploadService();
		// Returns 0 until bound, so the list stays empty until the reload in onAllBound.
		return (service == null) ? 0 : service.getItemCount();
	}

	protected String loadDoNotShowPreference() {
		return "com.belrobex.dixim.android.dmp.UploadService";
	}

	@Override
	protected int getPausedMessageId() {
		return R.string.upload_disk_full_message;
	}

	@Override
	protected int getActiveMessageId(){
		return R.string.upload_error_message;
	}

	@Override
	protected int getCancelMessageId() {
		return R.string.confirm_upload_cancel;
	}

	@Override
	protected int getCancelAllMessageId() {
		return R.string.confirm_upload_cancel_all;
	}

	@Override
	protected int getBackgroundResId() {
		return R.drawable.upload_list_background;
	}

	@Override
	protected String getPathText() {
		return getResources().getString(R.string.upload_title);
	}

	@Override
	protected String getReceiverAction() {
		return "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.updateUpload";
	}

	protected String getAppPrefix() {
		return "com.belrobex.dixim.android.dmp.fujitsu.q5";
	}
	
	@Override
	protected ProgressItem getItem(int position){
        final UploadService service = getUploadService();
        return (service == null) ? null : service.getItem(position);
	}
	
}
