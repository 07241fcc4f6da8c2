/*
 * Background HTTP GET for XmlFetchTask that reads the body as text line by line, hands it to the
 * callback and clears the owner's task reference when done. Callbacks run on the AsyncTask worker
 * thread, not the UI thread, and the value returned is always null.
 */
package com.belrobex.dixim.android.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class HttpFetchTask 
extends AsyncTask<Object, Integer, String> {
	final XmlFetchTask owner;
	final String url;
	final HttpCallback callback;
	
	HttpFetchTask(XmlFetchTask owner, String uri, HttpCallback callback) {
		this.owner = owner;
		this.url = uri;
		this.callback = callback;
	}

	
	protected String fetchInBackground(Object[] params) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // timeouts are in milliseconds
        int timeoutValue = 1000; 

        HttpParams httpParams = httpClient.getParams();
        // Both connecting and waiting for data give up after one second, which surfaces as an
        // IOException and so as onError(-1).
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutValue);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutValue);
        
        try {
        	String result = "";
    	    
    		HttpGet request = new HttpGet(url);
    	
    		HttpResponse response = httpClient.execute(request);

    		// The body is read only for status codes below 400, and otherwise onSuccess receives
    		// an empty string.
    		if (response.getStatusLine().getStatusCode() < 400) {
    			HttpEntity entity = response.getEntity();
    			InputStream is = entity.getContent();
    			try {

    			InputStreamReader isr = new InputStreamReader(is);

    			BufferedReader br = new BufferedReader(isr);

    			StringBuilder sb = new StringBuilder();
    			String readBuff = "";

    			// Line breaks are dropped when lines are joined, so a body "a\nb" yields "ab".
    			while ((readBuff = br.readLine()) != null) {
    				// The owner's cancelled flag is polled once per line. The InterruptedException
    				// only leaves the loop, and a cancelled fetch fires no callback.
    				if (owner.cancelled) {
    					throw new InterruptedException();
    				}
    				sb.append(readBuff);
    			}
    			
    			result = sb.toString();

    			} finally {
    				is.close();
    			}
    		}

			callback.onSuccess(result);
			owner.task = null;
			return null;
    	} catch (InterruptedException ex) {
			owner.task = null;
    	} catch (IOException ex) {
			callback.onError(-1);
			owner.task = null;
        } finally {
			// Shuts down the connection manager on every path out of the try.
			httpClient.getConnectionManager().shutdown();
        }

		return null;
	}


	@Override
	protected String doInBackground(Object... params) {
		return fetchInBackground(params);
	}
}
