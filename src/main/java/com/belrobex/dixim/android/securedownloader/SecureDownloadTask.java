/*
 * Worker task for one queued item. It ensures the save directory, checks free space and waits for
 * Wi-Fi Direct connection info. It then starts the helper download and polls it once a second
 * until a terminal status arrives. onStatusChanged, called by the helper, stores that status and
 * wakes the waiting thread through this object's monitor. WifiDirectInfoListener sets
 * connectionInfoReceived and sameSubnet, which decide when the wait ends and whether the helper
 * skips its Wi-Fi check.
 */
package com.belrobex.dixim.android.securedownloader;

import android.content.Context;
import android.util.Log;

import com.belrobex.dixim.android.securedownloader.helper.DownloadListener;
import com.belrobex.dixim.android.securedownloader.helper.DownloadStatus;
import com.belrobex.dixim.android.securedownloader.helper.Helper;
import com.belrobex.dixim.android.util.ProgressAsyncTask;
import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.SecureDownloadItem;
import com.belrobex.dixim.android.util.StorageUtils;
import com.belrobex.dixim.android.util.TaskListener;
import com.belrobex.dixim.android.util.WifiDirectManager;

import java.io.File;

public class SecureDownloadTask extends ProgressAsyncTask implements DownloadListener {
	/**
	 * Stays UNKNOWN until onStatusChanged records CANCELED, COMPLETED or ERRORED; it is guarded by
	 * this object's lock.
	 */
	DownloadStatus status = DownloadStatus.UNKNOWN;
	String udn;
	String controlUrl;
	/**
	 * Id from Helper.startDownload; 0 means no download was started.
	 */
	int downloadId = 0;
	Context context;
    boolean connectionInfoReceived = false;
    boolean sameSubnet = false;
	public SecureDownloadTask(TaskListener transferEventListener, ProgressItem progressItem,String udn, String controlUrl,Context context) {
		super(transferEventListener, progressItem );

		this.udn = udn;
		this.controlUrl = controlUrl;
		this.context = context;
	}

	@Override
	protected boolean doWork() {
		boolean retFlag = false;
		retFlag = startDownload();
		// The listener is removed whatever startDownload returned.
		Helper.removeDownloadListener(downloadId);
		return retFlag;
	}
	/**
     * ダウンロード中のステータス変化を受け取る(DownloadListener由来)
     * */
	@Override
	public void onStatusChanged(DownloadStatus arg0) {

		// Other statuses are ignored, so the poll loop keeps running; notifyAll ends the current
		// one-second wait early.
		switch (arg0) {
		case CANCELED:
		case COMPLETED:
		case ERRORED:
			synchronized(this) {
				status = arg0;
				Log.i("DownloadTask","status chenge="+status);
				this.notifyAll();
			}
			break;			
		}
	}

	@Override
	protected void onCancelled() {
	}	
	private boolean startDownload() {
		boolean flag = false;
		long availableBytes = 0;		
		int age = 0;
		int doneFlag = 0;

		SecureDownloadItem file = (SecureDownloadItem)this.getProgressItem();
		File localFile = new File(file.getSavedDirectory());
		if (!localFile.exists()) {
			localFile.mkdirs();
		}

		if (file.isWritable() == true) {    		
			availableBytes = StorageUtils.getAvailableBytes(file.getSavedDirectory());
			Log.i("dtcp down","move kick dir="+file.getSavedDirectory());
			Log.i("dtcp down","size "+file.getSize());		
			// A size of 0 is treated as unknown and passes; otherwise free space must cover it, or
			// transfer type 12 is set and false is returned.
			if ((file.getSize() == 0L) || (availableBytes >= file.getSize())) {
				connectWifiDirect(file.getDeviceUdn());
				// Waits in one-second steps, counting i by 1000, until i reaches 3000 and
				// connection info has arrived. With the info already in, the fourth pass breaks
				// after about 4 s; without it, only cancellation ends the loop.
				for(int i = 0;;) { 					
					synchronized(this) {		    			
						try {
							wait(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Cancelling during the wait reports the item as finished with success true
					// from here.
					if (isCancelled()) {
						file.setLocalPath(Helper.getDownloadedFilePath());
						Helper.removeDownloadListener(downloadId);
						this.onTaskFinished(Boolean.valueOf(true));
						return true;
					}                          
					if ((i >= 3000) && (connectionInfoReceived)) {
						break;
					}
					i += 1000;   					
				}
                Log.i("dtcp down","skipWlanCheck"+sameSubnet);
				Helper.setSkipWifiCheck(sameSubnet);
				downloadId = Helper.startDownload(file.getResourceUrl(),file.getDidlXml(),file.getIndexInXml(),udn,controlUrl,file.getSavedDirectory(),this);				
				// An id of 0 means the download did not start, and false is returned.
				if (downloadId !=0) {	    			
					Log.i("dtcp down","move start");	
					// An unknown size is filled in from the helper; if it now exceeds the free
					// space measured earlier, the download is cancelled and false is returned.
					if (file.getSize() == 0L) {
						file.setSize(Helper.getDownloadLength());
						Log.i("dtcp down","size "+file.getSize());					
						if ((file.getSize() != 0L) && (availableBytes < file.getSize())) {
							file.setTransferType(12);
							Helper.cancelDownload();
							return flag;
						}
					}                    
					doneFlag = 0;	    			
					// Polls under the lock: it stops once a terminal status is set, otherwise
					// waits up to 1 s and copies the helper's progress into the item. age counts
					// those waits, so onTaskProgress fires every fifth pass, about every 5 s.
					for(age = doneFlag;;) {	    				
						synchronized(this) {
							if (status != DownloadStatus.UNKNOWN) {
								break;
							}
							try {
								wait(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							file.setBytesTransferred(Helper.getDownloadProgress());
							Log.i("dtcp down","size "+Helper.getDownloadProgress());
						}

						// Cancellation is forwarded to the helper once, and doneFlag stops later
						// passes from repeating it; a refused cancel returns false at once.
						if (doneFlag == 0) {
							if (isCancelled()) {
								doneFlag = 1;
								if (Helper.cancelDownload() == true)
									doneFlag = 1;
								else {
									return flag;	    						
								};
							};
						};
						age += 1000;

						if (5000 <= age) {
							this.onTaskProgress(new Void[0]);
							age = 0;
						};
					}
					Log.i("dtcp down","end");
					// Success means either the user cancelled or a terminal status other than
					// ERRORED arrived; a cancelled task also removes its listener and reports
					// itself finished.
					if ((doneFlag != 0) || (status != DownloadStatus.ERRORED)) { 
						file.setLocalPath(Helper.getDownloadedFilePath());
						if (doneFlag != 0) {
							Helper.removeDownloadListener(downloadId);
							this.onTaskFinished(Boolean.valueOf(true));
						}
						flag = true;
					}
				}
			} else {
				file.setTransferType(12);					
			}
		}
		return flag;
	}

	/**
	 * Receives file.getDeviceUdn() from startDownload. A new manager is made per call, and its
	 * receiver is unregistered when the info arrives.
	 */
	private void connectWifiDirect(String ipAdd) {
		WifiDirectManager wifiDirectManager = new WifiDirectManager();
		wifiDirectManager.initializeDefault(context);		
		wifiDirectManager.registerDefaultReceiver();
		wifiDirectManager.requestConnectionInfo(new WifiDirectInfoListener(this,wifiDirectManager,ipAdd));
	}
	

}
