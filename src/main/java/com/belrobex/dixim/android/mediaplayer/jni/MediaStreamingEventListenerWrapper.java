/*
 * Creates a native callback object from a Java listener and keeps its handle, which
 * NativeMediaStreaming passes to nativeSetCallback.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

class MediaStreamingEventListenerWrapper extends NativeHandleWrapper {
	public MediaStreamingEventListenerWrapper(MediaStreamingEventListener listener) {
		super(nativeCreateHandle(listener));
	}
	
	private static final native long nativeCreateHandle(MediaStreamingEventListener listener);
}
