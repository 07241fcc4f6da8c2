/*
 * Activity base that keeps named ServiceBinder entries, connects them in one pass and disconnects
 * them all in onDestroy. bindServiceAndInitComponents connects every registered binder and then
 * refuses further registration. onServiceBound calls onAllBound once no connected binder still
 * lacks an IBinder, then posts the work that onStart and onResume hold back. The started, resumed
 * and allBound flags let that follow-up work be posted by whichever comes last, the lifecycle
 * callback or the bind callback.
 */
package com.belrobex.dixim.android.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//
//	バインドしているサービスを自動で開放
//
//
public abstract class WithBindServiceActivity extends Activity {
	private Map bindings = new ConcurrentHashMap();
	/**
	 * True once bindServiceAndInitComponents has connected the binders; while true, bindService2
	 * refuses new keys. Cleared in onDestroy.
	 */
	private boolean unbinding = false;
	private Handler mainHandler = new Handler();
	private boolean paused = true;
	private boolean allBound = false;
	private boolean started = false;
	private boolean resumed = false;
	
	/**
	 * Registers a binder under key and replaces any earlier binder with the same key. Refused for
	 * a null or empty key, a null intent, or once bindServiceAndInitComponents has run, until onDestroy resets the
	 * flag.
	 */
	public final boolean bindService2(String key, Intent serviceIntent, boolean useFailSave){
		boolean result = false;
		if(this.unbinding){
			return false;
		}
		if(key == null || key.isEmpty() || serviceIntent == null){
			return false;
		}
		ServiceBinder serviceBinder = new ServiceBinder(this, serviceIntent, useFailSave);
		
		this.bindings.put(key, serviceBinder);
		
		return result = true;
	}
	
	public final IBinder getBinder(String key){
		IBinder binder = null;
		if(key == null || key.isEmpty()){
			return null;
		}
		ServiceBinder serviceBinder = (ServiceBinder) this.bindings.get(key);
		binder = serviceBinder == null ? null : serviceBinder.getBinder();
		return binder;
	}
	
	void bindServiceAndInitComponents(){
		Iterator it = bindings.values().iterator();
		while(it.hasNext()){
			ServiceBinder serviceBinder = (ServiceBinder) it.next();
			serviceBinder.connect();
		}
		this.unbinding = true;
	}
	
	protected abstract void onBindingChanged();
	
	protected abstract void onServiceConnected(ComponentName componentName);
	
	protected abstract void onAllBound();
	
	protected abstract void onBindingsRestored();
	
	public final Handler getMainHandler() {
		return mainHandler;
	}
	
	public final boolean isPaused(){
		return paused;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.allBound = false;
		this.started = false;
		this.resumed = false;
		// Posted rather than run here, so it runs only after onCreate returns, including any
		// subclass code after super.onCreate.
		getMainHandler().post(new BindServiceRunnable(this,this));
	}
	
	void onServiceBound() {
        boolean reboundAll = true;
    	// すべてのサービスがバインドされているか？
    	Iterator it = bindings.values().iterator();
		while(it.hasNext()){
			ServiceBinder serviceBinder = (ServiceBinder) it.next();
			// Only connected binders still without an IBinder hold things up; binders that are not
			// connected are not waited for.
			if(serviceBinder.isConnected() && serviceBinder.getBinder() == null){
				reboundAll = false;
				break;
			}
		}
    	if (reboundAll) {
    		onAllBound();
    		// If onStart or onResume already ran while binding was pending, their held-back work
    		// is posted now.
    		if (started) {
    			getMainHandler().post(new UnbindServiceRunnable(this,this));
    		}
    		if (resumed) {
    			getMainHandler().post(new RefreshActivityRunnable(this,this));
    		}
    		this.allBound = true;
    	}
    }
	
	@Override
    protected void onStart() {
    	super.onStart();
    	// Until all services are bound, onServiceBound posts the follow-up work instead.
    	if (allBound) {
    		getMainHandler().post(new ServiceRestartRunnable(this,this));
    	}
    	// started is set after the check, so an onStart before binding completes leaves its work
    	// to onServiceBound.
    	this.started = true;
    }
	
	@Override
    protected void onResume() {
    	super.onResume();
    	this.paused = false;
    	if (allBound) {
    		getMainHandler().post(new ActivityStartTask(this,this));
    	}
    	this.resumed = true;
    }
	
	@Override
    protected void onPause() {
    	// Clearing resumed keeps a later onServiceBound from posting resume work while the
    	// activity is paused.
    	this.resumed = false;
    	this.paused = true;
    	super.onPause();
    }
	
    @Override
    protected void onStop() {
    	this.started = false;
    	super.onStop();
    }
    
    @Override
    protected void onDestroy() {
    	Iterator it = bindings.values().iterator();
		while(it.hasNext()){
			ServiceBinder serviceBinder = (ServiceBinder) it.next();
			serviceBinder.disconnect();
		}
    	// After this, bindService2 accepts keys again and getBinder returns null for every key.
    	this.bindings.clear();
    	this.allBound = false;
    	this.unbinding = false;
    	super.onDestroy();
    }
    
}
