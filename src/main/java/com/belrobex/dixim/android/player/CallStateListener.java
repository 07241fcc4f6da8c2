/*
 * Pauses music playback when a call rings or goes off-hook, but only if the service reports that
 * playback was requested. Idle and other states are ignored, and nothing here resumes playback.
 */
package com.belrobex.dixim.android.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final MusicPlayerService service;

	CallStateListener(MusicPlayerService service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_OFFHOOK:
		case TelephonyManager.CALL_STATE_RINGING:
			if (service.playRequested) {
				service.pausePlayer();
			}
			break;
		}
	}
}
