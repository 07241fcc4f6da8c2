/*
 * Common contract for the media players: source and display setup, listener registration, the
 * prepare, start, pause, stop and seek lifecycle, a play-speed ratio, and queries for position,
 * duration, stream abilities and video size. BaseMediaPlayer supplies the listener setters and the
 * state queries, and StreamingMediaPlayer implements the rest on a native player.
 */
package com.belrobex.dixim.android.mediaplayer;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public interface Player {

	/*
	 * Basic player interface
	 */
	public void release();

	public void setWakeMode(Context context, int mode);

	public PlayerState getState();

	public void setDisplay(SurfaceHolder sh);

	public void setDataSource(MediaSource mediaSource) throws IOException;

	public void setDataSource(MediaSource mediaSource, Map<String, String> headers)
			throws IOException;

	public void setOnPrepareListener(final OnPrepareListener l);

	public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener l);

	public void setOnBufferingUpdateListener(final OnBufferingUpdateListener l);

	public void setOnSeekCompleteListener(final OnSeekCompleteListener l);

	public void setOnCompletionListener(final OnCompletionListener l);

	public void setOnErrorListener(final OnErrorListener l);

	public void setOnStateChangedListener(final OnStateChangedListener l);

	public void setLooping(boolean looping);

	public void prepare();

	public void setScreenOnWhilePlaying2(boolean screenOn);

	public void start();

	public void setMuted(boolean muted);
	
	public void stop();

	public void pause();

	public void seekTo(int msec);

	/**
	 * The speed is the ratio numerator/denominator; StreamingMediaPlayer rejects zero in either
	 * part and treats a negative ratio as reverse play.
	 */
	public void setPlaySpeed(int numerator, int denominator);

	public int getDuration();

	public int getCurrentPosition();

	public boolean isPlaying();

	public boolean isPaused();

	public boolean isInError();

	public boolean isLooping();

	public boolean isSeekable();

	public boolean isTrickPlayable();

	public boolean isLiveStream();

	public int getVideoWidth();

	public int getVideoHeight();

	/**
	 * StreamingMediaPlayer answers these two with the native display width and height.
	 */
	public int getVideoSarNum();

	public int getVideoSarDen();

	public int getVideoTrackCount();

}
