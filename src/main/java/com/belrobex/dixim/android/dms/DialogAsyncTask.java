/*
 * Runs loadClients on a background thread and then onTaskFinished on the UI thread, with an
 * optional dialog shown for the whole span.
 */
package com.belrobex.dixim.android.dms;

import android.app.Dialog;
import android.os.AsyncTask;

public abstract class DialogAsyncTask extends AsyncTask {
	private Dialog dialog = null;
	
	public DialogAsyncTask(Dialog dialog){
		this.dialog = dialog;
	}
	public DialogAsyncTask() {
	}
	
	@Override
	protected void onPreExecute(){
		if (dialog != null)
			dialog.show();
	}
	
	@Override
	protected Object doInBackground(Object... objects) {
		// Called with no arguments; the result must be a Boolean for the cast in onPostExecute.
		return loadClients();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onResult((Boolean)result);
	}
	
	protected void onResult(Boolean result) {
		// The dialog stays up until onTaskFinished returns.
		onTaskFinished();
		if (dialog != null)
			dialog.dismiss();
	}
	
	protected abstract Boolean loadClients(Void... params); 
	protected abstract void onTaskFinished();
	
}
