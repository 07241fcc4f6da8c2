/*
 * Toggles the service mute state on click, then sets the volume bar to the music stream volume
 * read from AudioManager so the bar matches the stream after the change.
 */
package com.belrobex.dixim.android.player;

import android.media.AudioManager;
import android.os.RemoteException;
import android.view.View;

class MuteClickListener implements View.OnClickListener {
	final MusicPlayerActivity activity;

	MuteClickListener(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.service.setMute(!activity.service.isMute());
			activity.volumeSeekBar.setProgress(activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		} catch (RemoteException ex) {
			// If a remote call fails, the error is logged and the bar is not updated.
			ex.printStackTrace();
		}
	}
}
