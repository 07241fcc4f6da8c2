/*
 * Uploads one UploadItem to the device named by the item's UDN through DmpHelper, as a background
 * ProgressAsyncTask. doWork screens the mime type, runs uploadFile, then closes the upload handle.
 * uploadFile polls about once a second. It retries selecting the device, starts the upload, then
 * waits on this object's monitor until onStatusChanged records a terminal status. Meanwhile
 * onTransferProgress stores byte counts that the loop copies into the item. Both callbacks call
 * notifyAll, so a waiting loop wakes early.
 */
package com.belrobex.dixim.android.player2;

import android.util.Log;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.upnp.controlpoint.helper.TransferProgressListener;
import com.belrobex.dixim.android.upnp.controlpoint.helper.TransferStatus;
import com.belrobex.dixim.android.upnp.controlpoint.helper.TransferStatusListener;
import com.belrobex.dixim.android.util.ProgressAsyncTask;
import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.TaskListener;

public class UploadTask extends ProgressAsyncTask implements TransferProgressListener, TransferStatusListener {
    /**
     * Stays UNKNOWN until a terminal status arrives, and the transfer loop ends on the first
     * change.
     */
    TransferStatus status = TransferStatus.UNKNOWN;
    long totalBytes = 0;
    long sentBytes = 0;
    int dmpHandle = 0;

	public UploadTask(TaskListener taskListener, ProgressItem item) {
		super(taskListener, item);
	}

	/** {@inheritDoc} */
	@Override
	protected boolean doWork() {
		boolean status = false;
		String profileName = getProgressItem().getResourceMimetype();
		if (profileName == null) {
			return status;
		}
		// Parameters: DTCP-IP is not supported
		if (profileName.equals("application/x-dtcp1")) {
			return status;
		}
		// Do Dmp operation
		status = uploadFile();

	    // Regardless of success, close the upload
	    DmpHelper.closeUpload(dmpHandle);
	    return status;
	}

    @Override
    public synchronized void onStatusChanged(TransferStatus status) {
    	// Only CANCELED, COMPLETED and ERRORED are stored. Any other status is dropped, so the
    	// transfer loop keeps waiting.
    	if (status != TransferStatus.CANCELED && status != TransferStatus.COMPLETED && status != TransferStatus.ERRORED) {
    		return;
    	}
    	this.status = status;
    	Log.i("UploadTask", "status chenge=" + status);
    	
        this.notifyAll();
    }

    @Override
    public synchronized void onTransferProgress(long sentBytes, long totalBytes) {
    	this.sentBytes = sentBytes;
    	this.totalBytes = totalBytes;
        this.notifyAll();
    }

	private boolean uploadFile() {
		boolean succed = false;
		UploadItem progressItem = (UploadItem) getProgressItem();

		String file = progressItem.getDisplayName();
		Log.i("UploadTask", "path=" + file);
		Log.i("UploadTask", "pn=" + progressItem.getProfileName());

		if(file == null) {
			return succed;
		}

		// Elapsed milliseconds since the last progress report
		int countOfProgress = 0;
		// Elapsed milliseconds spent selecting the upload server
		int countOfConnect = 0;
		while (true) {
			synchronized (this) {
				try {
					// Each pass waits up to one second, and the counters still add 1000 per pass
					// even when a callback's notifyAll ends the wait early.
					wait(1000L);
				} catch (InterruptedException e) {
				}
			}

			if (isCancelled()) {
				DmpHelper.closeUpload(dmpHandle);
				// Notify other with failure
				onTaskFinished(false);
				// Reports the failure itself through onTaskFinished(false) before returning true.
				return true;
			}

			countOfProgress += 1000;
			if (5000 <= countOfProgress) {
				onTaskProgress();
				countOfProgress = 0;
			}

			// Start selecting the upload server after 2 seconds
			if (2000 <= countOfConnect) {
				// countOfConnect is 0, 1000, 2000 and so on at successive passes. The first
				// attempt therefore comes on the third pass, and retries run through the twelfth
				// pass, where 11000 exceeds 10000 and the method gives up: ten attempts in all.
				if (DmpHelper.setDmsOnUploader(progressItem.getDeviceUdn()) != 0) {
					dmpHandle = DmpHelper.upload(file, progressItem.getProfileName(), this, this);
					if (dmpHandle == 0) {
						Log.i("UploadTask", "Failed DmpHelper.upload");
						return succed;
					}

					int countOfTransfer = 0;
					boolean cancelTask = false;
					while (true) {
						// Wait until the transfer completes, fails or is canceled,
						// updating the item with the progress meanwhile
						synchronized(this) {
							if (status != TransferStatus.UNKNOWN) {
								break;
							}
							try {
								this.wait(1000L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							progressItem.setSize(totalBytes);
							progressItem.setBytesTransferred(sentBytes);
						}

						// cancelTask makes sure cancelUpload is asked only once. The loop then
						// keeps waiting for a terminal status to arrive through onStatusChanged.
						if (!(cancelTask) && isCancelled()) {
							if (!DmpHelper.cancelUpload()) {
								return succed;
							}
							cancelTask = true;
						}

						countOfTransfer += 1000;
						if (5000 <= countOfTransfer) {
							onTaskProgress();
							countOfTransfer = 0;
						}
					}

					if (!(cancelTask) && (status == TransferStatus.ERRORED)) {
						return succed;
					}

					// Reached for COMPLETED and for CANCELED, and both return true. A cancel that
					// this task asked for is also reported as failed.
					if (cancelTask) {
						DmpHelper.closeUpload(dmpHandle);
						// Notify other with failure
						onTaskFinished(false);
					}

					return true;
				}
				// Device not found
				Log.i("UploadTask", "retry setDmsOnUploader");
			}

			if (10000 < countOfConnect) {
				Log.i("UploadTask", "failed setDmsOnUploader");
				return succed;
			}
			countOfConnect += 1000;
		}
	}
}
