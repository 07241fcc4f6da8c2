/*
 * Binds the activity to a service from an intent and passes binding events back to it. connect
 * starts the service first if asked, then binds once. disconnect unbinds and resets the state so
 * connect can run again.
 */
package com.belrobex.dixim.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceBinder  implements ServiceConnection {
	final WithBindServiceActivity activity;
	private WithBindServiceActivity activityRef;
	private Intent intent;
	private boolean autoStart;
	private IBinder binder;
	private boolean bindRequested;
	private boolean connected;
	
	public ServiceBinder(WithBindServiceActivity activity, Intent intent, boolean autoStart) {
		this.activity = activity;
		this.activityRef = this.activity;
		this.intent = null;
		this.autoStart = false;
		this.binder = null;
		this.bindRequested = false;
		this.connected = false;
		this.intent = intent;
		this.autoStart = autoStart;
	}

	public IBinder getBinder() {
		return this.binder;
	}
	
	public boolean isConnected() { return this.connected; }

	public boolean connect() {
		// Only one bind is outstanding at a time, so a repeat call while a bind is requested or
		// connected just returns the current state.
		if (!this.bindRequested && !this.connected && this.intent != null) {
			// With autoStart, a null result from startService means no matching service was found,
			// so no bind is tried and false is returned.
			if (!this.autoStart || this.activityRef.startService(this.intent) != null) {
				this.bindRequested = true;
				this.connected = this.activityRef.bindService(this.intent, this, Context.BIND_AUTO_CREATE);
			}
		}
		return this.connected;
	}

	public void disconnect() {
		if (this.bindRequested) {
			this.activityRef.unbindService(this);
			this.binder = null;
			this.bindRequested = false;
			this.connected = false;
		}
		
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		this.binder = binder;
		// Calls into the activity are skipped while it is finishing.
		if (!this.activityRef.isFinishing())
			this.activityRef.onServiceBound();
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.binder = null;
		this.connected = false;
		if (!this.activityRef.isFinishing())
			this.activityRef.onServiceConnected(name);
	}
}
