/*
 * An AsyncTask that runs doWork on a background thread and reports to a TaskListener on the UI
 * thread. runTask, onTaskProgress and onTaskFinished are overridable hooks between the AsyncTask
 * callbacks and the listener, and the ProgressItem is handed back with the result.
 */
package com.belrobex.dixim.android.util;

import android.os.AsyncTask;

public abstract class ProgressAsyncTask extends AsyncTask<Void,Void,Boolean> {
	private TaskListener listener = null;
	private ProgressItem progressItem = null;
	
	protected abstract boolean doWork();
	
	public ProgressAsyncTask(TaskListener taskListener,ProgressItem progressItem) {
		if(progressItem==null) {
			new IllegalArgumentException("ProgressItem is null");
		}
		
		this.listener = taskListener;
		this.progressItem = progressItem;
	}
	
	protected ProgressItem getProgressItem() {
		return progressItem;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return runTask(params);
	}
	
	@Override
	protected void onProgressUpdate(Void... values) {
		// This fires only when a subclass calls publishProgress during doWork.
		onTaskProgress(values);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onTaskFinished(result);
	}
	
	protected Boolean runTask(Void... params) {
		return doWork();
	}
	
	protected void onTaskProgress(Void... values) {
        if(listener != null) {
        	listener.onProgress();
        }
	}
	
	protected void onTaskFinished(Boolean result) {
        if(listener != null) {
        	// The result is unboxed, so an override of runTask that returns null would fail here.
        	listener.onResult(progressItem,result.booleanValue());
        }
	}
	
	public void cancelTask() {
		// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the listener gets
		// no onResult.
		cancel(true);
	}
}
