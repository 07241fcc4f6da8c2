package com.belrobex.dixim.android.mediaplayer.jni;

/**
 * Streaming pipeline: a source and a demuxer are connected, then prepared and played.
 */
interface MediaStreaming {
	public void setEventListener(MediaStreamingEventListener listener);

	public void connect(SourceConnection source, Demuxer demuxer);

	public void prepare(int startTime);

	public void play();

	public void pause();

	public void stop();

	public void disconnect();

	public int getDuration();

	public int getPosition();
}
