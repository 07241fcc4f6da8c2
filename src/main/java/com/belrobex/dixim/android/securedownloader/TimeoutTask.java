/*
 * Background countdown for the DMS start: doInBackground sleeps in 500 ms steps for timeoutMillis
 * and, unless cancelled, posts TimeoutRunnable.
 */
package com.belrobex.dixim.android.securedownloader;

import android.os.AsyncTask;

public class TimeoutTask extends AsyncTask<Void, Void, Boolean> {

	final SecureDownloadService service;	
    public TimeoutTask(SecureDownloadService service) {
    	this.service = service;
    }
    protected Boolean waitTimeout(Void... params) {        	
    	boolean timeout = true;
    	for(int i=0;i < SecureDownloadService.timeoutMillis; i += 500) {        		
    		try {
    			Thread.sleep(500);
    		} catch (InterruptedException e) {}
    		
    		// cancelWait calls cancel(true), which interrupts the sleep; the swallowed interrupt
    		// then ends the loop at this check, returning false.
    		if (isCancelled()) {
    			timeout = false;
    			break;
    		}
    	}
    	if (timeout) {
    		service.getHandler().post(new TimeoutRunnable(TimeoutTask.this));
    	}
    	return timeout;
    }

    public void cancelWait() {
		this.cancel(true);		
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return waitTimeout(params);
	}    
    
    
}
