/*
 * Updates the observer's lock state from screen broadcasts and notifies its listener, but only
 * when the device has a secure lock.
 */
package com.belrobex.dixim.android.dms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belrobex.dixim.android.dms.support.DmsUtils;

class ScreenLockReceiver extends BroadcastReceiver {
	final ScreenLockObserver owner;
	
	ScreenLockReceiver(ScreenLockObserver owner) {
		this.owner = owner;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) {
        Log.i("SecurityLockObserver", "receive intent: " + intent.getAction());

        // Without a secure lock the state is left as it was and no event is sent.
        if (!DmsUtils.isDeviceSecured(context)) {
            Log.i("SecurityLockObserver", "Security Lock is disabled.");
            return;
        }

        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            owner.lockState = ScreenLockObserver.STATE_UNLOCKED;
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            owner.lockState = ScreenLockObserver.STATE_LOCKED;
        } else {
            Log.w("SecurityLockObserver", "Unknown Action is received.");
            return;
        }
        // The event source is the observer's Class object rather than the observer itself, and the
        // state is the value just stored.
        owner.listener.onScreenStateChanged(new ScreenStateEvent(owner.getClass(), owner.lockState));
    }
}
