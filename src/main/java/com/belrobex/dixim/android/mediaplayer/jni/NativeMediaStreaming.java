/*
 * Base class for native streaming engines: each method passes this object's handle, plus the
 * handles of other wrappers, to a static native call. MediaPlayerJni calls them in this order:
 * setEventListener, then connect with a source and demuxer, then prepare, then play, pause and
 * stop, and finally disconnect. Duration and position come back from native code as ints.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

abstract class NativeMediaStreaming extends NativeHandleWrapper implements MediaStreaming {
	/**
	 * Holding the wrapper here keeps it reachable, so its finalizer cannot free the handle that
	 * was passed to nativeSetCallback.
	 */
	private MediaStreamingEventListenerWrapper listenerWrapper;
	
	public NativeMediaStreaming(long handle) {
		super(handle);
	}
	
	@Override
	public void setEventListener(MediaStreamingEventListener listener) {
		// Calling this again replaces the field, and the previous wrapper is freed when it is
		// finalized.
		listenerWrapper = new MediaStreamingEventListenerWrapper(listener);
		nativeSetCallback(getHandle(), listenerWrapper.getHandle());
	}
	
	@Override
	public void connect(SourceConnection source, Demuxer demuxer) {
		nativeConnect(getHandle(), source.getHandle(), demuxer.getHandle());
	}
	
	@Override
	public void prepare(int startTime) {
		nativePrepare(getHandle(), startTime);
	}
	
	@Override
	public void play() {
		nativePlay(getHandle());
	}
	
	@Override
	public void pause() {
		nativePause(getHandle());
	}
	
	@Override
	public void stop() {
		nativeStop(getHandle());
	}
	
	@Override
	public int getDuration() {
		return nativeGetDuration(getHandle());
	}
	
	@Override
	public int getPosition() {
		return nativeGetPosition(getHandle());
	}
	
	@Override
	public void disconnect() {
		nativeDisconnect(getHandle());
	}
	
	private static final native void nativeSetCallback(long handle, long listener);
	
	private static final native void nativePrepare(long handle, int startTime);
	private static final native void nativePlay(long handle);
	private static final native void nativePause(long handle);
	private static final native void nativeStop(long handle);
	private static final native void nativeConnect(long handle, long source, long demuxer);
	private static final native void nativeDisconnect(long handle);
	private static final native int nativeGetDuration(long handle);
	private static final native int nativeGetPosition(long handle);
	
}
