/*
 * Queue service that downloads items through a helper and makes sure a local DMS is running first.
 * addDownload either enqueues an item at once or, when no UDN is known, parks it in delayedItems
 * and schedules a DMS start guarded by a 30-second timeout. The DMS UDN, arriving through
 * onDmsStarted, or the timeout then drains the parked items one every 200 ms. The helper consults
 * checkDmsReady through DmsStateCallback, which may post further start attempts. onDestroy
 * unregisters the receivers, unbinds the DMS and device manager services, then stops and frees the
 * helper.
 */
package com.belrobex.dixim.android.securedownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.player2.ServiceNotifier;
import com.belrobex.dixim.android.dms.IDmsService;
import com.belrobex.dixim.android.securedownloader.helper.DmsChecker;
import com.belrobex.dixim.android.securedownloader.helper.Helper;
import com.belrobex.dixim.android.upnp.controlpoint.DeviceManagerService;
import com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService;
import com.belrobex.dixim.android.util.ActivateDataHome;
import com.belrobex.dixim.android.util.DeveloperOptions;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.EnvironmentUtil;
import com.belrobex.dixim.android.util.ProgressAsyncTask;
import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.ProgressListService;
import com.belrobex.dixim.android.util.SecureDownloadItem;

import java.io.File;
import java.util.ArrayList;

public class SecureDownloadService extends ProgressListService {
	@SuppressWarnings("unused")
	public static final int STATE_IDLE = 0;

	public static final int STATE_PREPARING = 1;

	public static final int STATE_DOWNLOADING = 2;

	@SuppressWarnings("unused")
	public static final int STATE_PAUSED = 3;

	public static final int STATE_ERROR = 4;

	@SuppressWarnings("unused")
	public static final int STATE_DISK_FULL = 5;

	@SuppressWarnings("unused")
	public static final int STATE_COMPLETE = 6;


	/**
	 * Created in onCreate and freed in onDestroy; the remote calls check it for null.
	 */
	Helper helper;
	private static final String SECURE_CONTENTS_DIR = Environment
			.getExternalStorageDirectory()
			+ File.separator + "DiXiM Server"
			+ File.separator + ".SecureContents" + File.separator;

	private final static String DMS_STATE_CHANGED_ACTION = "com.belrobex.dixim.android.dms.DmsService.fujitsu.q5.action.STATE_CHANGED";	

	/**
	 * udn and deviceControlUrl are overwritten by each addDownload and by the DMS start path;
	 * createTask copies the current values into each task, so a change affects only tasks created
	 * afterward.
	 */
	String udn = "";
	String deviceControlUrl = "";
	/**
	 * Created with the service on the main thread, so every runnable posted through it runs there.
	 */
	private final Handler handler = new Handler();

	/**
	 * Returns the shared handler above.
	 */
	protected Handler getHandler() {
		return handler;
	}

	private DmsServiceConnection dmsConnection = new DmsServiceConnection(this);	
	IDmsService dmsService = null;
	IDeviceManagerService deviceManagerService = null;
	boolean deviceManagerBound = false;
	boolean dmsBound = false;
	/**
	 * The latest timeout armed by startTimeout; cancelTimeout cancels and clears it.
	 */
	private TimeoutTask timeoutTask = null; 	
	/**
	 * 30000 ms counted in 500 ms steps, so TimeoutTask sleeps at most 60 times.
	 */
	static int timeoutMillis = 30000;
	/**
	 * Items waiting for the DMS; the list is also the lock for itself and for delayedAddPending.
	 */
	private volatile ArrayList delayedItems;	
	/**
	 * True from the moment an item is parked until processDelayedItems empties the list; while it
	 * is true, new items are parked behind the earlier ones.
	 */
	private boolean delayedAddPending = false;
	private String downloadDir = null;


	/**
	 * Last DMS state cached by refreshDmsState, its only writer; checkDmsReady reads it.
	 */
	private int dmsState = 0;

	@Override
	public int getNotificationType() {
		return 6000;
	}

	@Override
	public int getNotificationBaseId() {
		return 5000;
	}




	/**
	 * Mode of the most recent addDownload, applied to every parked item when it is drained.
	 */
	private int downloadMode = 0;

	/**
	 * Set true by both start paths after dmsService.start() and cleared only by onIdle.
	 */
	boolean dmsStarted = false;
	/**
	 * Source of auto-download modes; it is never reset, so modes keep rising for the life of the
	 * service.
	 */
	int autoDownloadCount = 0;

	final void refreshDmsState() {
		if (dmsService != null) {
			try {
				dmsState = dmsService.getState();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	final String getDmpHomePath() {
		return EnvironmentUtil.getKeyDir(this,ActivateDataHome.DMP);
	}

	@Override
	protected ProgressAsyncTask createTask(ProgressItem progressItem) {
		return new SecureDownloadTask(new DownloadEventListener(this),progressItem,udn,deviceControlUrl, this);
	}


	/**
	 * Returns true only when the cached state is 3, and in that case refreshes deviceControlUrl
	 * for the current udn. Otherwise it returns false and, unless the state is 1, posts a start
	 * attempt: state 0 posts DmsStartRunnable, while state 1 just waits.
	 */
	final boolean checkDmsReady() {
		boolean flag = true;
		if (dmsState == 3) {
			try {
				deviceControlUrl = deviceManagerService.getDeviceConrtolUrl(udn);
			} catch (RemoteException e) {
				e.printStackTrace();
			};

		} else {
			if (dmsState != 1){
				getHandler().post(new DmsStartRunnable(SecureDownloadService.this));
			};
			flag = false;
		};
		return flag;			
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new stub wrapping this service.
		return new SecureDownloadService$ISecureDownloadServiceImpl(this);
	}

	private ServiceConnection deviceManagerConnection = new DeviceManagerConnection(this);	



	@Override
	public void onCreate() {
		setBroadcastAction("SecureDownload");		
		super.onCreate();
		DeveloperOptions.init(this);
		delayedItems = new ArrayList();
		helper = new Helper(this);
		DmsChecker callBack = new DmsStateCallback(this);		
		// DmsStateCallback lets the helper consult checkDmsReady.
		helper.setupDownload(getDmpHomePath(),SECURE_CONTENTS_DIR,true,false,true,callBack);
		helper.start();
		bindService(new Intent(this, DeviceManagerService.class), deviceManagerConnection, Context.BIND_AUTO_CREATE);
		IntentFilter internetfilter = new IntentFilter();
		internetfilter.addAction(DMS_STATE_CHANGED_ACTION);
		// stateReceiver is registered for the DMS state-change broadcast and unregistered in
		// onDestroy.
		registerReceiver(stateReceiver, internetfilter);
		registerShutdownReceiver();
	}

	private BroadcastReceiver stateReceiver = new ReceiverDelegate(this);

	private void registerShutdownReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SHUTDOWN);
		registerReceiver(shutdownReceiver, filter);
	}
	
	private void unregisterShutdownReceiver(){
		unregisterReceiver(shutdownReceiver);
	}
	
    private BroadcastReceiver shutdownReceiver = new ShutdownReceiver(this);

    @Override
	public void onDestroy() {
    	// Receivers and bindings are released before the base teardown, and the helper is stopped
    	// and freed last.
    	unregisterShutdownReceiver();
		unregisterReceiver(stateReceiver);
		if (dmsBound) {
			unbindService(dmsConnection);
			dmsBound = false;
		}
		Log.i("SecureDownloadService","onDestroy");
		if (deviceManagerBound) {
			unbindService(deviceManagerConnection);
			deviceManagerBound = false;
		}
		super.onDestroy();
		helper.stop();
		helper.free();
	}

	@Override
	protected void onIdle() {
		// The flag is cleared only after stop succeeds; if stop throws, it stays set for the next
		// idle.
		if (dmsStarted && dmsBound && dmsService != null) {
			try {
				dmsService.stop();
				dmsStarted = false;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}


	protected void startDms() {
		// Without a live proxy the DMS service is started and bound, and DmsServiceConnection
		// finishes the start; dmsBound is set now so that onDestroy unbinds even before the
		// connection arrives.
		if ((!dmsBound) || (dmsService == null)) {
			Intent intent = new Intent()
			.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5", "com.belrobex.dixim.android.dms.DmsService");
			startService(intent);				
			bindService(intent, dmsConnection , Context.BIND_AUTO_CREATE);
			dmsBound  = true;			
		} else {
			// With a proxy, the same start check as in DmsServiceConnection runs directly and the
			// UDN is reported at once.
			try {
				if ((dmsService.getState() != 1) && (dmsService.getState() != 3)) {
					dmsService.start();			
					dmsStarted = true;
				};
				onDmsStarted(dmsService.getUdn());
			} catch (RemoteException e) {
				e.printStackTrace();
			}				
		}
	}
	protected void cancelTimeout() {
		if (timeoutTask != null) {
			timeoutTask.cancelWait();
			timeoutTask = null;
		}				
	}

	/**
	 * Enqueues at most one parked item per call, then reschedules itself every 200 ms while items
	 * remain. For example, three parked items are enqueued at 0, 200 and 400 ms, and the third
	 * call clears delayedAddPending. An empty list just clears the flag, as when the timeout fires
	 * after the items were drained.
	 */
	final void processDelayedItems() {
		synchronized(delayedItems) {
			if (delayedItems.size() != 0) {
				DidlObjectInfo info = (DidlObjectInfo)delayedItems.get(0);
				Log.i("addDelayItems","add ");
				enqueueItem(createDownloadItem(info,downloadMode));
				delayedItems.remove(0);		    		  
			};
			if (delayedItems.size() != 0) {
				getHandler().postDelayed(new DelayedAddRunnable(this),200);
			} else {
				delayedAddPending = false; 
			}
		}
	}
	/**
	 * Shown when addDownload finds the item already queued.
	 */
	protected void notifyDuplicateDownload() {
		StringBuffer t = new StringBuffer(getResources().getString(R.string.duplicate_download_notify));
		ServiceNotifier.showForegroundNotification(
				SecureDownloadService.this,
				R.drawable.ic_stat_sys_dl,
				t.toString(),
				getResources().getString(R.string.download_ongoing),
				notifier);        			
	}

	@Override
	protected void onItemCompleted() {
		ServiceNotifier.showCancelableNotification(
				SecureDownloadService.this,
				R.drawable.ic_stat_sys_dlerror,
				getResources().getString(R.string.error_download_notify),
				getResources().getString(R.string.download_error_event_message));        
	}	
	@Override
	protected void onItemFailed() {
		ServiceNotifier.showCancelableNotification(
				SecureDownloadService.this,
				R.drawable.ic_stat_sys_dlerror,
				getResources().getString(R.string.disk_full_download_notify),
				getResources().getString(R.string.download_disk_full_event_message));        		
	}	
	@Override
	protected void onItemStarted() {
		StringBuffer t = new StringBuffer(getResources().getString(R.string.start_download_notify));
		ServiceNotifier.showForegroundNotification(
				SecureDownloadService.this,
				R.drawable.ic_stat_sys_dl,
				t.toString(),
				getResources().getString(R.string.download_ongoing),
				notifier);        		
	}		

	@Override
	protected void onItemRemoved() {
		StringBuffer t = new StringBuffer(getResources().getString(R.string.download_complete));
		ServiceNotifier.showFinishedNotification(
				SecureDownloadService.this,
				R.drawable.ic_stat_sys_dl,
				t.toString(),
				getResources().getString(R.string.download_complete),
				notifier);        		
	}	
	/**
	 * Fired when no UDN arrived before the timeout; it drains the parked items with udn as
	 * addDownload left it.
	 */
	final void onTimeout() {
		Log.i("ISecureDownloadServiceImpl","onTimeOut=");				
		processDelayedItems();
	}	

	/**
	 * Arms a fresh TimeoutTask that calls onTimeout via the handler after timeoutMillis unless it
	 * is cancelled.
	 */
	protected void startTimeout() {
		timeoutTask = new TimeoutTask(this);
		timeoutTask.execute();			
	}

	/**
	 * A null UDN is ignored and the timeout keeps running; otherwise the timeout is cancelled and
	 * DmsStartedRunnable runs after 1 s.
	 */
	protected void onDmsStarted(String dmsUdn) {
		if (dmsUdn != null) {
			cancelTimeout();
			getHandler().postDelayed(new DmsStartedRunnable(this,dmsUdn),1000);
		}				
	}

	/**
	 * The shared fields are updated before the duplicate check, so even a rejected duplicate
	 * changes the path, UDN and mode used for later and parked items. A queued item only triggers
	 * a notification. While a drain is pending, the item is parked behind the others. A null UDN
	 * parks the item and schedules a DMS start in 500 ms, and any other item is enqueued now.
	 */
	final void addDownload(DidlObjectInfo info, String path, String detectedUdn, String deviceConnectionUrl, int mode) {
		downloadDir = path;		
		udn = detectedUdn;
		deviceControlUrl = deviceConnectionUrl;
		downloadMode = mode;
		if (isQueued(info)) {
			notifyDuplicateDownload();
		} else {
			synchronized (delayedItems) {
			if (delayedAddPending) {
				ArrayList items = this.delayedItems ;
				synchronized(items) {
					delayedItems.add(info );
				}
			} else {
				if (udn == null) {
					synchronized (delayedItems) {
						delayedItems.add(info);						
					}
					delayedAddPending = true;
					getHandler().postDelayed(new DelayedDmsStartRunnable(this),500);
				} else {
					enqueueItem(createDownloadItem(info,mode));						
				}
			}	
			}
		}
	}

	final void removeAllAutoDownloads() {
		// Walks backwards so that removing an item does not shift the indices still to visit;
		// items with mode 0 are manual and stay.
		for(int i= getItemCount()-1;i >= 0;i--) {
			SecureDownloadItem item = ((SecureDownloadItem)getItem(i));
			Log.i("SecureDownloadService","removeAllAutoDownload="+item.getMode());
			if (item.getMode() != 0) {
				removeItem(item);
			}			
		}				
	}
	private String getDownloadDir() {
		return downloadDir;
	}

	private void ensureDownloadDirExists() {
		File localFile = new File(getDownloadDir());
		if (!localFile.exists())
			localFile.mkdirs();
	}

	@Override
	protected ProgressItem createItem(DidlObjectInfo info) {
		// Items created by the base class get mode 0.
		return createDownloadItem(info,0);
	}	

	/**
	 * The directory is read at creation and created if missing, so each item keeps the path that
	 * is current at that moment.
	 */
	private ProgressItem createDownloadItem(DidlObjectInfo info,int mode) {
		SecureDownloadItem item = new SecureDownloadItem(info, getDownloadDir(),mode);
		ensureDownloadDirExists();		
		return item;
	}

	@Override
	protected Intent createServiceIntent() {
		// Explicit intent aimed at this service, with the stub class name as its action.
		Intent serviceIntent = new Intent(SecureDownloadService$ISecureDownloadServiceImpl.class.getName()).setClass(this, SecureDownloadService.class);
		return serviceIntent;
	}

	@Override
	protected ProgressItem createItemFromUri(String filePath, String mimeType,String controlPointIpAddress) {
		// Items built from a URI are not supported, so null is returned.
		return null;
	}

	@Override
	public String getNotificationTitle() {
		return getResources().getString(R.string.dmp_app_name);
	}

	@Override
	protected String getBroadcastAction() {
		return "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.updateSecureDownload";
	}

	@Override
	public String getProgressActivityPackageName() {
		return "com.belrobex.dixim.android.dmp.fujitsu.q5";
	}

	@Override
	public String getProgressActivityClassName() {
		return "com.belrobex.dixim.android.dmp.SecureDownloadProgressActivity";
	}


}
