/*
 * Stand-in for the native streaming calls of mediaplayer/jni/NativeMediaStreaming, on the
 * NativeStreaming.Stream of the handle (see NativeStreaming for what it does).
 */
package com.belrobex.dixim.android.host.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each call casts its handles to the NativeStreaming types it expects and forwards to the Stream's
 * matching method, so a handle of another kind fails the cast.
 */
@Implements(className = "com.belrobex.dixim.android.mediaplayer.jni.NativeMediaStreaming", isInAndroidSdk = false)
public class ShadowNativeMediaStreaming {
	private static NativeStreaming.Stream stream(long handle) {
		return (NativeStreaming.Stream) NativeStreaming.get(handle);
	}

	@Implementation
	protected static void nativeSetCallback(long handle, long listener) {
		stream(handle).setListener((NativeStreaming.Listener) NativeStreaming.get(listener));
	}

	@Implementation
	protected static void nativeConnect(long handle, long source, long demuxer) {
		stream(handle).connect((NativeStreaming.Source) NativeStreaming.get(source), (NativeStreaming.Demuxer) NativeStreaming.get(demuxer));
	}

	@Implementation
	protected static void nativePrepare(long handle, int startTime) {
		stream(handle).prepare(startTime);
	}

	@Implementation
	protected static void nativePlay(long handle) {
		stream(handle).play();
	}

	@Implementation
	protected static void nativePause(long handle) {
		stream(handle).pause();
	}

	@Implementation
	protected static void nativeStop(long handle) {
		stream(handle).stop();
	}

	@Implementation
	protected static void nativeDisconnect(long handle) {
		stream(handle).disconnect();
	}

	@Implementation
	protected static int nativeGetDuration(long handle) {
		return stream(handle).duration();
	}

	@Implementation
	protected static int nativeGetPosition(long handle) {
		return stream(handle).position();
	}
}
