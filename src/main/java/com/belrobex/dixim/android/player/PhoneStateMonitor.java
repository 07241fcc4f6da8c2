package com.belrobex.dixim.android.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Helper class that forwards the audio-becoming-noisy broadcast
 * to an IntentHandler.
 *
 */
public class PhoneStateMonitor {
	private IntentFilter filter;
	private Context context;
	private BroadcastReceiver receiver;
	// Intent handler
	IntentHandler handler = null;

	/**
	 * Constructor of the class
	 * @param ctx Context of the activity using this class. Generally 'this'
	 * @param callback Any class that implements IntentHandler interface. This
	 * 	will handle the received intents
	 */
	public PhoneStateMonitor(Context ctx, IntentHandler callback) {
		context = ctx;
		handler = callback;
		// Only ACTION_AUDIO_BECOMING_NOISY is listened for.
		filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		// The delegate reads handler on every delivery, so a null handler silently drops
		// broadcasts.
		receiver = new ReceiverDelegate(this);
	}

	/**
	 * Method to register for the monitored intents
	 */
	public void register() {
		// Pair each register with one unregister; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Method to unregister for the monitored intents
	 */
	public void unregister() {
		context.unregisterReceiver(receiver);
	}

}
