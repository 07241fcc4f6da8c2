/*
 * Polls a transfer service in the background until a prepare request is accepted and then reported
 * ready, the task is cancelled, or the activity's timeout passes. Afterwards, on the UI thread, it
 * dismisses the progress dialog and picks the next dialog. doInBackground writes the flags
 * prepareSent, ready and timedOut, and onPrepareFinished reads them. The returned Integer is
 * always 0, so these flags alone carry the outcome.
 */
package com.belrobex.dixim.android.player2;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

import com.belrobex.dixim.android.digaservice.ITransferService;

/**
 * Asynchronous task to prepare to transfer the tuner contents. It polls the service for the
 * "Ready" state and shows the matching dialog when it has finished.
 *
 */
class PrepareTransferTask extends AsyncTask<String, Void, Integer> {
	
	final DigaDialogActivity activity;
	boolean prepareSent = false;
	boolean ready = false;
	boolean timedOut = false;
	
	// accumulated elapsed time.
	int elapsed = 0;
	
	/**
	 * Initialize the activity.
	 * @param activity
	 */
	public PrepareTransferTask(DigaDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Integer doInBackground(String... params) {
		boolean isCancelled = false;
		
		while (true) {
			ITransferService tservice = activity.checkAllBound();
			
			// While checkAllBound returns null, nothing is sent, but the cancel and timeout checks
			// below still run, so a service that never binds ends in a time-out.
			if (tservice != null) {
				if (!prepareSent) {
					// prepare 1st
					try {
						boolean accepted =
							tservice.prepare(activity.getTermIndex(), activity.getTargetUdn(), DmpDidlObject.TRANSFER_OPTIONS);
						// A refused prepare leaves prepareSent false, so the next pass sends it
						// again.
						if (accepted) {
							Log.i("doInBackground", "prepare break");
							prepareSent = true;
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				} else {
					// remote call to see if the prepare has finished
					try {
						ready = tservice.isReady();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					if (ready) {
						Log.i("doInBackground", "Ready break");
						break;
					}
				}
			}
			
			isCancelled = this.isCancelled();
			if (isCancelled) {
				Log.i("doInBackground", "cancel");
				break;
			}

			// elapsed grows only after each 400 ms sleep. With timeoutMillis 1000 it goes 0, 400,
			// 800, 1200, and the loop exits at 1200 after three sleeps.
			if (activity.timeoutMillis < elapsed) {
				timedOut = true;
				break;
			}
			
			// sleep
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
			}

			elapsed += 400;
		}
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		onPrepareFinished(result);
	}
	
	/*
	 * onPostExecute on UI thread
	 */
	protected void onPrepareFinished(Integer result) {
		int numItems = 0;
		this.activity.getMainHandler().post(new DismissProgressRunnable(this));
		
		ITransferService tservice = this.activity.checkAllBound();	
		
		// Each service query below is caught on its own. A RemoteException leaves numItems at 0,
		// chk false, or allVolume at its previous value.
		if (this.ready == true) {
			try {
				numItems = tservice.getNumberOfItems();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			boolean chk = false;
			try {
				chk = tservice.inculedPastTransferredItems();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			try {
				activity.allVolume = tservice.getTransferSize();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			activity.freeVolume = activity.getTransferLimitBytes();
			if (numItems == 0 && chk == true) {
	        	this.activity.getMainHandler().post(new ShowPastItemsRunnable(this));
			} else if (numItems == 0) {
        		this.activity.getMainHandler().post(new ShowEmptyTransferRunnable(this));
			} else if (this.activity.allVolume < this.activity.freeVolume) {
	        	this.activity.getMainHandler().post(new ShowSizeWarningRunnable(this));
			} else {
	        	this.activity.getMainHandler().post(new ShowTransferRunnable(this));
			}
		} else { 
        	if (timedOut) {
        		this.activity.showNoResponseDialog();
        	} else {
        		this.activity.finish();
        	}
		}
		// Cleared on every outcome of the task.
		activity.volumeTask = null;
	}
	
}
