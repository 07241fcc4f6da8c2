package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * A volume controller that controls the music stream volume through the AudioManager
 */
public class AudioVolumeController implements VolumeController {

	// Mute state
	private boolean muted = false;

	private Activity activity;
	private AudioManager audioManager = null;
	// The underlying stream type used for the audio. May be STREAM_VOICE_CALL, STREAM_SYSTEM, STREAM_RING, STREAM_MUSIC or STREAM_ALARM.
	private final int streamType = AudioManager.STREAM_MUSIC;

	public AudioVolumeController(Activity activity) {

		this.activity = activity;
		this.audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
		// Control the media stream type (audio) when user presses hardware volume keys
		this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public int getMaxVolume() {
		// Falls back to 100 when there is no AudioManager, so callers still get a nonzero maximum.
		return this.audioManager == null ? 100 : this.audioManager.getStreamMaxVolume(streamType);
	}

	public int getVolume() {
		// Reports 0 when there is no AudioManager.
		return this.audioManager == null ? 0 : this.audioManager.getStreamVolume(streamType);
	}

	public boolean isMuted() {
		// Local flag that reflects only the last setMuted call made here.
		return muted;
	}

	public void setVolume(int newVolume) {
		if (this.audioManager == null) {
			// We cannot change the volume with no audio manager available.
		} else {
			// Flags of 0 change the volume without showing the system volume UI.
			this.audioManager.setStreamVolume(streamType, newVolume, 0);
		}
	}

	public void setMuted(boolean newState) {
		this.muted = newState;
		if (this.audioManager != null) {
			this.audioManager.setStreamMute(streamType, newState);
		}
	}

	public void adjustVolume(int direction) {
		if (this.audioManager != null) {
			// FLAG_SHOW_UI shows the system volume panel, as the hardware keys do.
			this.audioManager.adjustStreamVolume(streamType, direction, AudioManager.FLAG_SHOW_UI);
		}
	}

	/**
	 * After release the setters do nothing and the getters return their fallbacks.
	 */
	public void release() {
		if (this.activity != null) {
			this.activity = null;
		}
		if (this.audioManager != null) {
			this.audioManager = null;
		}
	}

	public boolean isActive() {
		// A null audioManager short-circuits, so the cleared activity is never dereferenced after
		// release.
		return this.audioManager != null && this.activity.getVolumeControlStream() == streamType;
	}
}
