/*
 * Runs uploads as a ProgressListService and offers two ways to bind: a remote IUploadService stub,
 * chosen by intent action, and a local UploadBinder that hands back the service object when the
 * intent names this class. Remote calls to addItem and addUploadFile pass straight to the base
 * class's enqueueInfo and enqueueUri. The overridden factory methods turn DIDL info, or an
 * id/path/serial triple, into UploadItem objects and turn each item into an UploadTask. While
 * running it also binds to a separate DmpService, and the item lifecycle hooks post foreground,
 * error and finished notifications.
 */
package com.belrobex.dixim.android.player2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.ProgressAsyncTask;
import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.ProgressListService;

public class UploadService extends ProgressListService {
	private final Binder uploadBinder = new UploadBinder();

	/**
	 * These fields are package-private, so same-package classes, such as the connection object
	 * built with this service, can set them; onDestroy reads bound to decide whether to unbind.
	 */
	IDmpService dmpService = null;
	boolean bound = false;

	private ServiceConnection dmpConnection = new UploadServiceDmpConnection(this);
																				
	/**
	 * Remote interface returned from onBind; both methods only forward to the base class's
	 * queueing methods.
	 */
	private IUploadService.Stub uploadStub = new IUploadService.Stub() {
		public void addItem(UploadObjectInfo item) {
			enqueueInfo(item);
		}
		
		public void addUploadFile(String objectId, String objectPath, String serverSerial) {
			enqueueUri(objectId, objectPath, serverSerial);
		}
	};

	public class UploadBinder extends ProgressListBinder {
		@Override
		public UploadService getService() {
			return UploadService.this;
		}
	}

	public void onCreate() {
		setBroadcastAction("Upload");
		super.onCreate();
		
		Intent dmpIntent = new Intent();
		dmpIntent.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5", "com.belrobex.dixim.android.player2.DmpService");
		// Binds to DmpService by explicit package and class name. The bound flag is not set
		// here, and onDestroy unbinds only while it is true.
		bindService(dmpIntent, dmpConnection, Context.BIND_AUTO_CREATE);
	}
	
	public void onDestroy() {
		super.onDestroy();
		
		if (bound) {
			unbindService(dmpConnection);
			// Dropping the reference after unbinding keeps later code from calling into a service
			// that is no longer connected.
			if(dmpService != null) {
				dmpService = null;
			}
			bound = false;
		}
	}

	public int getNotificationType() {
		return 2000;
	}
	
	public int getNotificationBaseId(){
		return 1000;
	}

	protected ProgressAsyncTask createTask(ProgressItem item) {
		// Each queued item gets its own UploadTask, whose listener holds this service.
		return new UploadTask(new UploadTaskListener(this), item);
	}

	public IBinder onBind(Intent intent) {
		// The action is checked before the component. An intent from createServiceIntent carries
		// both the IUploadService action and this class, so it receives the stub. An intent that
		// names only this class gets the local binder, and any other intent gets null, so the bind
		// is refused.
		if (IUploadService.class.getName().equals(intent.getAction())) {
			return uploadStub;
		} else {
			ComponentName component = intent.getComponent();
			if(component != null && component.equals(new ComponentName(this, UploadService.class))) {
				return uploadBinder;
			}
		}
		return null;
	}
	
	protected void onItemStarted() {
		StringBuffer progressMsg = new StringBuffer(getResources().getString(R.string.start_upload_notify));
		ServiceNotifier.showForegroundNotification(
				this,
				R.drawable.ic_stat_sys_upload,
				progressMsg.toString(),
				(getResources().getString(R.string.upload_ongoing)), notifier);
		
	}

	protected void onItemCompleted() {
		ServiceNotifier.showCancelableNotification(
				this,
				R.drawable.ic_stat_sys_uperror,
				getResources().getString(R.string.error_upload_notify),
				getResources().getString(R.string.upload_error_event_message));
	}
	
	protected void onItemFailed() {
		ServiceNotifier.showCancelableNotification(
				this,
				R.drawable.ic_stat_sys_uperror,
				getResources().getString(R.string.disk_full_upload_notify),
				getResources().getString(R.string.upload_disk_full_event_message));
	}
	
	protected void onItemRemoved(){
		StringBuffer complete = new StringBuffer(getResources().getString(R.string.upload_complete));
		ServiceNotifier.showFinishedNotification(
				this,
				R.drawable.ic_stat_sys_upload,
				complete.toString(),
				(getResources().getString(R.string.upload_complete)), notifier);
	}


	
	protected ProgressItem createItem(DidlObjectInfo info){
		// Only UploadObjectInfo is accepted; any other DidlObjectInfo subtype throws
		// ClassCastException here.
		return new UploadItem((UploadObjectInfo)info);
	}

	@Override
	protected Intent createServiceIntent() {
		return new Intent(IUploadService.class.getName()).setClass(this, UploadService.class);
	}

	@Override
	protected ProgressItem createItemFromUri(String objectId, String objectPath, String serverSerial) {
		return new UploadItem(objectId, objectPath, serverSerial);
	}

	@Override
	public String getNotificationTitle() {
		return getResources().getString(R.string.dmp_app_name);
	}

	@Override
	protected String getBroadcastAction() {
		return "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.updateUpload";
	}

	@Override
	public String getProgressActivityPackageName() {
		return "com.belrobex.dixim.android.dmp.fujitsu.q5";
	}
	
	@Override
	public String getProgressActivityClassName() {
		return "com.belrobex.dixim.android.dmp.UploadProgressActivity";
	}


}
