package com.belrobex.dixim.android.mediaplayer;

import android.view.SurfaceHolder;

import java.util.Map;

/**
 * Low-level player that StreamingMediaPlayer drives. Events and status changes go to the one
 * PlayerEventListener set by setListener.
 */
public abstract class BasePlayer {
	public abstract void release();

	public abstract void setListener(PlayerEventListener listener);

	public abstract boolean open(MediaSource ms, Map headers);

	/**
	 * Buffers from the given position in milliseconds.
	 */
	public abstract boolean prepare(int pauseTime);

	public abstract void play();

	public abstract void pause();

	public abstract void stop();

	public abstract void setSurfaceHolder(SurfaceHolder sh);

	public abstract int getDuration();

	public abstract int getPosition();

	public abstract int getVideoWidth();

	public abstract int getVideoHeight();

	public abstract int getVideoDisplayWidth();

	public abstract int getVideoDisplayHeight();

	public abstract void setRenderingSpeed(int speedNumerator, int speedDenominator);

	public abstract void setMute(boolean mute);

	public abstract int getStatus();
}
